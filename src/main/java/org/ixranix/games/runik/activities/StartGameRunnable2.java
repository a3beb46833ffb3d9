package org.ixranix.games.runik.activities;

import android.content.Intent;

import org.ixranix.games.runik.userdata.LocalUserData;

final class StartGameRunnable2 implements Runnable {

	private final LocalUserData gameData;
	final MainMenuActivity activity;

	StartGameRunnable2(
		final MainMenuActivity parentActivity,
		final LocalUserData gameData)
	{
		activity = parentActivity;
		this.gameData = gameData;
	}

	@Override
	public void run () {
		gameData.clearResumeGame();
		GameActivity.setRestoreEnabled(false);
		GameActivity.setTimedModeDefault(true);

		final Intent intent = new Intent(activity,
				GameActivity.class);
		activity.startActivity(intent);
	}
}
