package org.ixranix.games.runik.activities;

final class LoadLastPageRunnable implements Runnable { 
    
    LoadLastPageRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showProgressDialog();
        activity.requestState = LoadState.LOADING_RANGE;
        // rangePosition is the total set by RankingTotalObserver. A total of 57 loads from rank
        // 48, showing 48 to 57; a total under 10 loads from rank 1.
        activity.scoresController.loadRangeAtRank(Math.max(activity.rangePosition - 10 + 1, 1));
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    private final HighscoresActivity activity;
}
