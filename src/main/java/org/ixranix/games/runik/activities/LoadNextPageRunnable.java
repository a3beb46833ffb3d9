/*
 * Loads the page of ranks after the one shown, using rangeEnd, which ScoresResponseObserver sets
 * from the last reply.
 */
package org.ixranix.games.runik.activities;

final class LoadNextPageRunnable implements Runnable
{
    LoadNextPageRunnable(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // rangeEnd holds the last rank shown (nrResults + rangeStart - 1). Ranks 11 to 20 shown
        // therefore load from 21.
        final int rank = Math.max(activity.rangeEnd + 1, 1);
        // Math.max makes rank at least 1, so this check passes and the request is sent for any
        // rangeEnd. A rangeEnd of 0 or below loads from rank 1.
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
