package org.ixranix.games.runik.activities;

/**
 * RefreshGameOverTask
 */
 final class RefreshGameOverTask implements Runnable {
	final GameActivity activity;

	RefreshGameOverTask(final GameActivity a) {
		activity = a;
	}

	/**
	 * Wraps quitGame so it can run as a Runnable.
	 */
	public final void run() {
		activity.quitGame();
	}

}
