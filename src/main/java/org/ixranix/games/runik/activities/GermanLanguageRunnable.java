/*
 * Switches the profile screen to the German locale through setUserSelectedLocale, then logs a
 * Language_Changed event to Flurry with LanguageCode "de".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class GermanLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	GermanLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		activity.setUserSelectedLocale(Locale.GERMAN);
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "de");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
