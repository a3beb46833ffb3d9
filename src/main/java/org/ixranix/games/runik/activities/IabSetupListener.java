/*
 * Reacts to in-app billing setup finishing. A failed setup is only logged. A successful one
 * queries the owned-item inventory only while the static firstLaunchDone flag is unset, and routes
 * the answer through IabInventoryListener.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.OnIabSetupFinishedListener;

import org.ixranix.games.runik.GameConfig;

final class IabSetupListener implements OnIabSetupFinishedListener {

    final BaseRunikActivity activity;

    IabSetupListener(BaseRunikActivity activity) {
	this.activity = activity;
    }

    public void onIabSetupFinished(IabResult result) {
	if (!result.isSuccess()) {
	    // Oh noes, there was a problem.
	    if (GameConfig.verboseLogging) {
		Log.e("BaseRunikActivity","setupIab(...) KO: Problem setting up in-app billing: onIabSetupFinished(...) returned with fail result: " + result);
	    }				
	} else {
	    // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
	    if (BaseRunikActivity.firstLaunchDone) {
		// Inventory already queried
		if (GameConfig.verboseLogging) {
		    Log.d("BaseRunikActivity", "setupIab(...) Setup successful. Inventory already queried.");
		}
	    } else {
		// The flag is set before the query starts, so a later successful setup skips the query
		// even if this one never runs because iabHelper is null.
		BaseRunikActivity.setFirstLaunchDone();
				if (GameConfig.verboseLogging) {
		    Log.d("BaseRunikActivity", "setupIab(...) Setup successful. Querying inventory.");
		}
		if (activity.iabHelper != null) {
		    activity.iabHelper.queryInventoryAsync(new IabInventoryListener(this));
		}
	    }
	}
    }
}
