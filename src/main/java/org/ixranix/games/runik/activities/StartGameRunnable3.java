package org.ixranix.games.runik.activities;

import org.ixranix.games.runik.userdata.LocalUserData;

final class StartGameRunnable3 implements Runnable {

	final BaseRunikActivity activity;
	private final LocalUserData game;

	StartGameRunnable3(BaseRunikActivity activity,LocalUserData game) {
		this.activity = activity;
		this.game = game;
	}

	/**
	 * Records the perfect help as shown, then saves the help-popup state immediately.
	 */
	public void run() {
		activity.showHelpPopup(19);
		game.setPerfectHelpShown();
		game.saveHelpPopups();
	}
}
