package org.ixranix.games.runik.activities;

final class LoadLastPageRunnable implements Runnable { 
    
    LoadLastPageRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showProgressDialog();
        activity.requestState = LoadState.LOADING_RANGE;
        // rankTotal is the total set by RankingTotalObserver. A total of 57 loads from rank
        // 48, showing 48 to 57; a total under 10 loads from rank 1.
        activity.scoresController.loadRangeAtRank(Math.max(activity.rankTotal - HighscoresActivity.RANGE_LENGTH + 1, 1));
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    private final HighscoresActivity activity;
}
