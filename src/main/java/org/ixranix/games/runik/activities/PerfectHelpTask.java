/*
 * Shows help popup 19 through the activity, then sets the perfect help flag in LocalUserData; the
 * flag reaches storage only through saveHelpPopups, which runs last.
 */
package org.ixranix.games.runik.activities;

import org.ixranix.games.runik.userdata.LocalUserData;

final class PerfectHelpTask implements Runnable {

	final BaseRunikActivity activity;
	private final LocalUserData stats;

	PerfectHelpTask(BaseRunikActivity activity,LocalUserData stats) {
		this.activity = activity;
		this.stats = stats;
	}

	/**
	 * Records the perfect help as shown, then saves the help-popup state immediately.
	 */
	public void run() {
		activity.showHelpPopup(19);
		stats.setPerfectHelpShown();
		stats.saveHelpPopups();
	}
}
