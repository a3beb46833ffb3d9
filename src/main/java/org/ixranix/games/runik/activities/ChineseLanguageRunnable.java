/*
 * Switches the profile screen to the Chinese locale through setUserSelectedLocale, then logs a
 * Language_Changed event to Flurry with LanguageCode "zh".
 */
package org.ixranix.games.runik.activities;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ChineseLanguageRunnable implements Runnable {

	final ProfileActivity activity;

	ChineseLanguageRunnable(
		final ProfileActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		activity.setUserSelectedLocale(Locale.CHINESE);
		Map params =
			new HashMap();
		params
			.put("LanguageCode", "zh");
		FlurryAgent.logEvent("Language_Changed", params);
	}
}
