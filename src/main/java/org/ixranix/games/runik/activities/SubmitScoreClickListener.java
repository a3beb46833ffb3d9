/*
 * Submit button handler. It clears saveOnPause and creates a SubmitScoreObserver that holds this
 * listener and the stored Score. It wraps that observer in a new ScoreController, shows progress,
 * logs the score and sends it. Results arrive through the observer, which reaches the activity via
 * this listener's activity field.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

/**
 * SubmitScoreClickListener
 *
 * Trying to submit score.
 *
 */
 final class SubmitScoreClickListener implements View.OnClickListener {

	private final Score score;
	final GameActivity activity;

	SubmitScoreClickListener(final GameActivity activity, final Score score) {
		this.activity = activity;
		this.score = score;
	}

	public final void onClick(final View v) {
		// finish game instance with submission to scoreloop
		FlurryAgent.logEvent("Click_SubmitScore");
		activity.saveOnPause = false;
		//
		// Submit highscore for current mode
		final SubmitScoreObserver submitScoreObserver = new SubmitScoreObserver(
				this, score);
		final ScoreController scoreController = new ScoreController(
				submitScoreObserver);
		// Progress is shown before submitScore, so the observer's callbacks can hide it.
		activity.showSubmissionProgress();
		Log.d(GameActivity.class.getSimpleName(), "Trying to submit score for mode "
				+ score.getMode() + ": " + score.getResult()
				+ " - " + score.getMinorResult() + " - " + score.getLevel());
		scoreController.submitScore(score);
	}

}
