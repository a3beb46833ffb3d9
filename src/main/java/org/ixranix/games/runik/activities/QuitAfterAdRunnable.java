/*
 * Runs GameActivity.quitGame, like QuitGameRunnable, but holds the activity in a package-visible
 * field.
 */
package org.ixranix.games.runik.activities;

/**
 * Quits the game once the interstitial is over.
 */
 final class QuitAfterAdRunnable implements Runnable {
	final GameActivity activity;

	QuitAfterAdRunnable(final GameActivity a) {
		activity = a;
	}

	/**
	 * Wraps quitGame so it can run as a Runnable.
	 */
	public final void run() {
		activity.quitGame();
	}

}
