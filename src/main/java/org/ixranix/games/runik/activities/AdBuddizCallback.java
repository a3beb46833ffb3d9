package org.ixranix.games.runik.activities;

import com.purplebrain.adbuddiz.sdk.b_2;
import com.purplebrain.adbuddiz.sdk.c_2;

final class AdBuddizCallback implements b_2 {

	final BaseRunikActivity activity;
	private final AdListener callback;

	AdBuddizCallback(BaseRunikActivity activity,AdListener theCallback) {
		this.activity = activity;
		this.callback = theCallback;
	}

	/**
	 * The pending-on-resume flag is cleared first, so it resets even when no callback was given.
	 */
	public void a(String pPlacementId, c_2 pCause) {
		activity.adPendingOnResume.set(false);
		if (callback != null) {
			callback.onAdFailed(pPlacementId, pCause);
		}
	}
}
