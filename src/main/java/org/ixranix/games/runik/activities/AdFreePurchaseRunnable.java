/*
 * Starts the ad-free purchase flow on the activity when run, and logs the button press only when
 * verbose logging is on.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import org.ixranix.games.runik.GameConfig;

final class AdFreePurchaseRunnable implements Runnable {

	final BaseRunikActivity activity;

	AdFreePurchaseRunnable(BaseRunikActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.purchaseAdFree2();
		if (GameConfig.verboseLogging) {
			Log.d("BaseRunikActivity","onAdsFreeButtonPressed() -> purchase !");
		}
	}
}
