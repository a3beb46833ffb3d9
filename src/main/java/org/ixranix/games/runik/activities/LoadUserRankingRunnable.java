/*
 * Requests a user's ranking in the current game mode. It first copies the scores controller's
 * search list onto the ranking controller, so the rank is counted in the same list that is shown.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

final class LoadUserRankingRunnable implements Runnable {
    LoadUserRankingRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.showProgressDialog();
        activity.requestState = LoadState.LOADING_RANGE;
        activity.rankingController.setSearchList(activity.scoresController.getSearchList());
        // userScore, the first score of the last page received, supplies the user when present.
        // Otherwise the session's current user is used.
        final User user = (activity.userScore != null) ? activity.userScore.getUser() : Session.getCurrentSession().getUser();
        activity.rankingController.loadRankingForUserInGameMode(user, HighscoresActivity.mode);
    }    
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    final HighscoresActivity activity;
}
