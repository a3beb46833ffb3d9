/*
 * Turns a scores reply into the highscore list view and its page buttons. On success it shows the
 * scores through a new ScoreListAdapter and records the first and last rank shown in rangeStart
 * and rangeEnd for the page runnables. It then sets the navigation buttons and, when requestState
 * is LOADING_RANGE_FOR_USER, selects the current user's row. Both outcomes reset requestState to
 * NONE.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

import java.util.List;

import org.ixranix.games.runik.R;

/**
 * This class implements callback methods that are invoked
 * when some scores have been received from the server.
 */
final class ScoresResponseObserver implements RequestControllerObserver {
    
    ScoresResponseObserver(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void requestControllerDidReceiveResponse(final RequestController requestController) {
        
        // The mode buttons are matched to the static mode first, whatever the reply contains.
        activity.highlightMode(HighscoresActivity.mode);

        Log.d(HighscoresActivity.class.getSimpleName(),
                "requestControllerDidReceiveResponse(...) mdoe buttons changed to match mode " + HighscoresActivity.mode);

        final List<Score> scores = activity.scoresController.getScores();
        final int nrResults = scores.size();
        // On an empty reply only next and last are disabled and rangeStart becomes 0. The adapter,
        // rangeEnd and the other buttons keep their previous state.
        if (nrResults == 0) {
            // No data to display
            activity.loadNextButton.setEnabled(false);
            activity.loadLastButton.setEnabled(false);
            activity.userScore = null;
            activity.rangeStart = 0;

        } else {
            ScoreListAdapter adapter = new ScoreListAdapter(activity, activity, scores);
            activity.listView.setAdapter(adapter);
            
            // userScore is the first score of the page, not necessarily the player's.
            // LoadUserRankingRunnable uses its user.
            activity.userScore = scores.get(0);
            activity.rangeStart = activity.userScore.getRank();
            // For 10 scores starting at rank 11, rangeEnd is 10 + 11 - 1 = 20, so
            // LoadNextPageRunnable loads from 21.
            activity.rangeEnd = nrResults + activity.rangeStart - 1;
            
            // Previous and first depend only on rangeStart being above 1. Next and last follow the
            // controller's hasNextRange.
            final boolean previousPageAvailable = (activity.rangeStart > 1);
            final boolean nextPageAvailable = activity.scoresController.hasNextRange();
            
            activity.loadPrevButton.setEnabled(previousPageAvailable);
            activity.loadFirstButton.setEnabled(previousPageAvailable);
            activity.showMeButton.setEnabled(true);
            activity.leaderboardSpinner.setEnabled(true);
            activity.loadNextButton.setEnabled(nextPageAvailable);
            activity.loadLastButton.setEnabled(nextPageAvailable);
            if (activity.scoresController.getSearchList().equals(SearchList.getBuddiesScoreSearchList())) {
                activity.contextualMessageText.setText(R.string.highscores_buddies_helpBuddies_msg);
            } else {
               activity.contextualMessageText.setText(R.string.highscores_buddies_help_msg);
            }
            
            // Select the current user's row
            if (activity.requestState == LoadState.LOADING_RANGE_FOR_USER) {
                // index stays -1 when the session user is not among the scores, which leads to
                // showNotOnHighscoreListError.
                int index = -1;
                for (int idx = 0; idx < scores.size(); ++idx) {
                    if (scores.get(idx).getUser().equals(Session.getCurrentSession().getUser())) {
                        index = idx;
                        break;
                    }
                }
                if (index >= 0) {
                    activity.listView.setSelection(index);
                } else {
                    activity.showNotOnHighscoreListError();
                }
            }
        }
        // These two steps run for empty and non-empty replies alike, after the check above has
        // read requestState.
        activity.hideProgressDialog();
        activity.requestState = LoadState.NONE;
    }
        
    @Override
    final public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
        // Unlike the success path, this path does not call hideProgressDialog.
        activity.showNetworkError(HighscoresActivity.currentLoader, anException);
        activity.requestState = LoadState.NONE;
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
} // ScoresResponseObserver
