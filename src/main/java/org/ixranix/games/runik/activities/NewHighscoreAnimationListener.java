/*
 * Holds the GameOverTask and the Score it is built with; when the highscore message animation ends
 * it hands that score to submitScore on the task's activity, so the submission waits for the
 * message to be shown.
 */
package org.ixranix.games.runik.activities;

import android.view.animation.Animation;

import com.scoreloop.client.android.core.model.Score;

/**
 * NewHighscoreAnimationListener
 *
 * Submits the score once the new highscore message has appeared.
 */
 final class NewHighscoreAnimationListener implements Animation.AnimationListener {

	final GameOverTask task;
	private final Score score;

	NewHighscoreAnimationListener(final GameOverTask task, final Score score) {
		this.task = task;
		this.score = score;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {
		task.activity.submitScore(score);
	}

}
