/*
 * Switches the profile screen to the Italian locale through setUserSelectedLocale, then logs a
 * Language_Changed event to Flurry with LanguageCode "it".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ItalianLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	ItalianLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		activity.setUserSelectedLocale(Locale.ITALIAN);
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "it");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
