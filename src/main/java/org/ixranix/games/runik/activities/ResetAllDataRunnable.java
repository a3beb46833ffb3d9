/*
 * Wipes all local user data after logging a Reset_Data event with Range "ALL". It resets the
 * LocalUserData store and its help popups, refreshes the profile's stats display, and then
 * initializes achievements again from the view's context.
 */
package org.ixranix.games.runik.activities;

import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.LocalUserData;

final class ResetAllDataRunnable implements Runnable {

	private final View view;
	final ProfileActivity activity;

	ResetAllDataRunnable(
		final ProfileActivity parentActivity,
		final View view)
	{
		activity = parentActivity;
		this.view = view;
	}

	@Override
	public void run () {
		Map params =
			new HashMap();
		params
			.put("Range", "ALL");
		FlurryAgent.logEvent("Reset_Data", params);

		final LocalUserData userData =
			LocalUserData
					.get(view
							.getContext());
		userData
				.reset();
		userData
				.resetHelpPopups();
		// Refreshed only after both resets, so the screen shows the cleared values.
		activity.showPlayerStats();

		AchievementManager
				.initialize(view
						.getContext());
	}
}
