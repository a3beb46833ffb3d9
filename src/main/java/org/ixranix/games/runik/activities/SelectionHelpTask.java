/*
 * Shows help popup 13 through the activity, then records in the LocalUserData given at
 * construction that the selection help was shown.
 */
package org.ixranix.games.runik.activities;

import org.ixranix.games.runik.userdata.LocalUserData;

final class SelectionHelpTask implements Runnable {
	final BaseRunikActivity activity;
	private final LocalUserData stats;

	SelectionHelpTask(final BaseRunikActivity activity, final LocalUserData stats) {
		this.activity = activity;
		this.stats = stats;
	}

	public final void run() {
		// The flag is set and saved right after showHelpPopup in the same run.
		activity.showHelpPopup(13);
		stats.setSelectionDestroyedHelpShown();
		// Persists the flag set in memory just above.
		stats.saveHelpPopups();
	}
}
