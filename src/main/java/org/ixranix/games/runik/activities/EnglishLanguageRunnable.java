/*
 * Switches the profile screen to the English locale through setUserSelectedLocale, then logs a
 * Language_Changed event to Flurry with LanguageCode "en".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class EnglishLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	EnglishLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		activity.setUserSelectedLocale(Locale.ENGLISH);
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "en");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
