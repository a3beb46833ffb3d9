/*
 * Shows help popup 18, then sets the difficulty help flag in LocalUserData and saves the
 * help-popup flags; the activity and the user data must both be non-null when run is called.
 */
package org.ixranix.games.runik.activities;

import org.ixranix.games.runik.userdata.LocalUserData;

final class DifficultyHelpTask implements Runnable {
	final BaseRunikActivity activity;
	private final LocalUserData stats;

	DifficultyHelpTask(final BaseRunikActivity activity, final LocalUserData stats) {
		this.activity = activity;
		this.stats = stats;
	}

	public final void run() {
		activity.showHelpPopup(18);
		// The flag is set in memory, then saveHelpPopups persists it.
		stats.setDifficultyHelpShown();
		stats.saveHelpPopups();
	}
}
