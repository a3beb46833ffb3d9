/*
 * Enables the game-over buttons: submit and share only when the result is above zero (a result of
 * 0 leaves them disabled), while play again and close are always enabled.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.Score;

/**
 * UpdateButtonsTask
 *
 * Enables the game over buttons.
 *
 */
 final class UpdateButtonsTask implements Runnable {
	final GameActivity activity;
	private final Score score;

	UpdateButtonsTask(final GameActivity a, final Score score) {
		activity = a;
		this.score = score;
	}

	@Override
	public final void run() {
		activity.submitScoreButton.setEnabled(score.getResult() > 0);
		activity.shareScoreButton.setEnabled(score.getResult() > 0);
		activity.playAgainButton.setEnabled(true);
		activity.closeGameoverButton.setEnabled(true);
	}

}
