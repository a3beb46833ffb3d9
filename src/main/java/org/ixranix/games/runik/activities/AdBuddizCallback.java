/*
 * Bridges the AdBuddiz load-failure callback to the activity: it first clears the activity's
 * pending-ad flag, then forwards the placement and cause to the AdListener if one was given.
 */
package org.ixranix.games.runik.activities;

import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

final class AdBuddizCallback implements AdBuddizDelegate {

	final BaseRunikActivity activity;
	private final AdListener callback;

	AdBuddizCallback(BaseRunikActivity activity,AdListener theCallback) {
		this.activity = activity;
		this.callback = theCallback;
	}

	public void onFailToLoadAd(String pPlacementId, AdBuddizError pCause) {
		activity.adPendingOnResume.set(false);
		if (callback != null) {
			callback.onAdFailed(pPlacementId, pCause);
		}
	}
}
