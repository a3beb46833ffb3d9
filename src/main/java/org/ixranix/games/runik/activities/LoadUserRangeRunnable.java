package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.Session;

final class LoadUserRangeRunnable implements Runnable {

    LoadUserRangeRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showProgressDialog();
        // This state makes ScoresResponseObserver select the user's row, or call
        // showNotOnHighscoreListError if the user is absent.
        activity.requestState = LoadState.LOADING_RANGE_FOR_USER;
        activity.scoresController.loadRangeForUser(Session.getCurrentSession().getUser());
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}
