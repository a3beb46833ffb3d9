/*
 * Stores the total from a ranking reply in rankTotal, then runs the continuation it was built
 * with. That continuation also becomes HighscoresActivity.currentLoader, so a later network error
 * refers to it. A total of zero or less logs an error and runs nothing.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RankingController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

/**
 * Receives the total number of ranks of the current search list and,
 * if there is at least one rank, runs the given continuation.
 */
final class RankingTotalObserver implements RequestControllerObserver {
    RankingTotalObserver(final HighscoresActivity activity, final Runnable continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public final void requestControllerDidReceiveResponse(final RequestController requestController) {
        RankingController rankingController = (RankingController)requestController;
        // The total rank count is kept in rankTotal, which LoadLastPageRunnable relies on.
        activity.rankTotal = rankingController.getRanking().getTotal();
        // requestState is reset before the continuation runs, so the continuation can set its own
        // state for the request it starts.
        activity.requestState = LoadState.NONE;
        if (activity.rankTotal > 0) {
            HighscoresActivity.currentLoader = continuation;
            HighscoresActivity.currentLoader.run();
        } else {
            Log.e(HighscoresActivity.class.getSimpleName(), "loadLastRange(...) silent KO:"  +
                    " initial request to know the total ranks returned maxRank='" + activity.rankTotal +
                    "', probably because there is no user in the current search list '" +
                    activity.scoresController.getSearchList().getName() + "'");
        }
    }
    
    @Override
    final public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
        // currentLoader still holds whatever was stored before this request and is passed to
        // showNetworkError with the exception.
        activity.showNetworkError(HighscoresActivity.currentLoader, anException);
        activity.requestState = LoadState.NONE;
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
    private final Runnable continuation;
}
