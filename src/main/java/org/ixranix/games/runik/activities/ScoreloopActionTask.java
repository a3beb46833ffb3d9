/*
 * Asks the activity to show the ranking of the current mode, passing 1 when the game state is
 * timed and 0 otherwise.
 */
package org.ixranix.games.runik.activities;

/**
 * ScoreloopActionTask
 *
 * Fetches the player's online rank in the mode of the game.
 *
 */
 final class ScoreloopActionTask implements Runnable {
	final GameActivity activity;

	ScoreloopActionTask(final GameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.showScoreloopRanking(activity.gameState.timedMode ? 1 : 0);
	}
}
