/*
 * Timed counterpart of StartRelaxGameRunnable: it clears the resumable game, turns restore off and
 * sets the timed default to true before starting GameActivity, so the new activity finds these
 * settings in place.
 */
package org.ixranix.games.runik.activities;

import android.content.Intent;

import org.ixranix.games.runik.userdata.LocalUserData;

final class StartTimedGameRunnable implements Runnable {

	private final LocalUserData gameData;
	final MainMenuActivity activity;

	StartTimedGameRunnable(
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
