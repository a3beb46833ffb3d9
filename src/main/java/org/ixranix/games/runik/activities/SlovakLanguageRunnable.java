/*
 * Switches the profile screen to the Slovak locale through setUserSelectedLocale, then logs
 * Language_Changed to Flurry with LanguageCode "sk".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SlovakLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	SlovakLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		// Locale has no constant for Slovak, so the locale is built from its language code.
		activity.setUserSelectedLocale(new Locale("sk"));
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "sk");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
