/*
 * Switches the profile screen to the Spanish locale through setUserSelectedLocale, then logs
 * Language_Changed to Flurry with LanguageCode "es".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SpanishLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	SpanishLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		// Locale has no constant for Spanish, so the locale is built from its language code.
		activity.setUserSelectedLocale(new Locale("es"));
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "es");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
