package org.ixranix.games.runik.activities;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;

/**
 * AdListener
 *
 * Callbacks for ad display results.
 *
 */
public interface AdListener {
	void onAdDismissed();

	/**
	 * network names the ad network that failed. The error uses the ad SDK's AdBuddizError type.
	 */
	void onAdFailed(String network, AdBuddizError error);
}
