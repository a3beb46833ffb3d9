/*
 * Loads the page before the one shown, one RANGE_LENGTH step back from rangeStart.
 */
package org.ixranix.games.runik.activities;

final class LoadPreviousPageRunnable implements Runnable {
    
    LoadPreviousPageRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // If RANGE_LENGTH is 10, rangeStart 21 gives rank 11. rangeStart 5 gives -5, which is
        // clamped to rank 1, so the first page loads.
        final int rank = Math.max(activity.rangeStart - HighscoresActivity.RANGE_LENGTH, 1); 
        if (rank > 0) {
            activity.showProgressDialog();
            activity.requestState = LoadState.LOADING_RANGE;
            activity.scoresController.loadRangeAtRank(rank);
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}
