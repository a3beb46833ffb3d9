/*
 * Switches the profile screen to the French locale through setUserSelectedLocale, then logs a
 * Language_Changed event to Flurry with LanguageCode "fr".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class FrenchLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	FrenchLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		activity.setUserSelectedLocale(Locale.FRENCH);
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "fr");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
