/*
 * Stops the score count-up through the activity's scoreAnimator, then builds and runs an
 * UpdateButtonsTask for the same score at once on the current thread, so the buttons change within
 * the same call.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.Score;

/**
 * ScoreSubmissionTask
 *
 * Ends the score count-up at the final score and enables the game over buttons.
 *
 */
 final class ScoreSubmissionTask implements Runnable {
	final GameActivity activity;
	private final Score score;

	ScoreSubmissionTask(final GameActivity activity, final Score score) {
		this.activity = activity;
		this.score = score;
	}

	/**
	 * A count-up stopped by a touch shows its final value and runs its end task; one that has
	 * already finished is left as it is.
	 */
	public final void run() {
		activity.scoreAnimator.finishNow();
		new UpdateButtonsTask(activity, score).run();
	}
}
