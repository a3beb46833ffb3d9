package org.ixranix.games.runik.activities;

import com.purplebrain.adbuddiz.sdk.c_2;

/**
 * AdListener
 *
 * Callbacks for ad display results.
 *
 */
public interface AdListener {
	void onAdDismissed();

	/**
	 * network names the ad network that failed. The error uses the ad SDK's c_2 type.
	 */
	void onAdFailed(String network, c_2 error);
}
