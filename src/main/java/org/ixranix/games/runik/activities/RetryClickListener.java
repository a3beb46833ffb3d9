/*
 * Retry button handler: logs the event, clears the activity's saveOnPause flag, then starts a new
 * game.
 */
package org.ixranix.games.runik.activities;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * RetryClickListener
 *
 * Retry the game with the same mode.
 *
 */
 final class RetryClickListener implements View.OnClickListener {

	final GameActivity activity;

	RetryClickListener(final GameActivity a) {
		this.activity = a;
	}

	public final void onClick(final View v) {
		FlurryAgent.logEvent("Click_Retry");
		activity.saveOnPause = false;
		activity.startNewGame();
	}

}
