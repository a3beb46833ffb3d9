/*
 * Shows the two super-rune help popups, then records and saves a single flag, so both are marked
 * as seen together and neither can be marked without the other.
 */
package org.ixranix.games.runik.activities;

import org.ixranix.games.runik.userdata.LocalUserData;

final class SuperRuneHelpTask implements Runnable {
	final BaseRunikActivity activity;
	private final LocalUserData stats;

	SuperRuneHelpTask(final BaseRunikActivity activity, final LocalUserData stats) {
		this.activity = activity;
		this.stats = stats;
	}

	public final void run() {
		// Both ids are requested in this order, 15 then 16, before the flag is set and saved.
		activity.showHelpPopup(15);
		activity.showHelpPopup(16);
		stats.setSuperRuneHelpShown();
		stats.saveHelpPopups();
	}
}
