/*
 * Loads the current highscore list from rank 1. It shows the progress dialog and sets requestState
 * to LOADING_RANGE, so ScoresResponseObserver handles the reply as a plain range load without
 * selecting the user's row.
 */
package org.ixranix.games.runik.activities;

final class LoadFirstPageRunnable implements Runnable {

    LoadFirstPageRunnable(HighscoresActivity activity) { 
        this.activity = activity;
    }

    @Override
    public final void run() { 
        activity.showProgressDialog();
        activity.requestState = LoadState.LOADING_RANGE;
        activity.scoresController.loadRangeAtRank(1);
    }    
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    private final HighscoresActivity activity;
}
