/*
 * Runnable handed to the network-error display after a failed score submission. It shows the
 * progress indicator again and resubmits the same Score through the original request controller,
 * so the outcome again reaches the SubmitScoreObserver that created it.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

/**
 * RetrySubmitTask
 *
 * Retry to submit score after a network error.
 *
 */
 final class RetrySubmitTask implements Runnable {

	final SubmitScoreObserver observer;
	private final Score score;
	private final RequestController requestController;

	RetrySubmitTask(final SubmitScoreObserver observer, final Score score,
			final RequestController requestController) {
		this.observer = observer;
		this.score = score;
		this.requestController = requestController;
	}

	/**
	 * The stored controller is cast to ScoreController, so it must come from a score submission.
	 */
	public final void run() {
		observer.clickListener.activity.showSubmissionProgress();
		Log.d(GameActivity.class.getSimpleName(), "Trying to submit score for mode "
				+ score.getMode() + ": " + score.getResult()
				+ " - " + score.getMinorResult() + " - " + score.getLevel());
		(((ScoreController) requestController)).submitScore(score);
	}

}
