/*
 * Clears only the help popup state in LocalUserData, after logging Reset_Data with Range "Help".
 * Unlike the full reset, it leaves all other data, the stats display and the achievements as they
 * are.
 */
package org.ixranix.games.runik.activities;

import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.ixranix.games.runik.userdata.LocalUserData;

final class ResetHelpDataRunnable implements Runnable {

	private final View view;
	final ProfileActivity activity;

	ResetHelpDataRunnable(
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
			.put("Range", "Help");
		FlurryAgent.logEvent("Reset_Data", params);

		LocalUserData
				.get(view
						.getContext())
				.resetHelpPopups();
	}
}
