/*
 * Runs on the UI thread with an inventory query result. A failure shows a purchase-error toast. On
 * success it checks whether the inventory holds a purchase for the ad-free product. Only when that
 * differs from the activity's current ad-free state does it update the state and possibly show the
 * thanks popup.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;
import android.widget.Toast;

import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.Inventory;
import com.common.logging.billing.play.iab.Purchase;

import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;

final class InventoryResultRunnable implements Runnable {

    final IabInventoryListener inventoryListener;
    private final IabResult result;
    private final Inventory inventory;

    InventoryResultRunnable(IabInventoryListener inventoryListener, IabResult theResult, Inventory theInventory) {
	this.inventoryListener = inventoryListener;
	this.result = theResult;
	this.inventory = theInventory;
    }

    public void run() {
	if (result.isFailure()) {
	    if (GameConfig.verboseLogging) {
		Log.d("BaseRunikActivity", "setupIab(...) Failed to query inventory: " + result);
	    }						
	    Toast.makeText(inventoryListener.listener.activity, inventoryListener.listener.activity.getString(R.string.purchase_error), Toast.LENGTH_LONG).show();
	} else {
	    if (GameConfig.verboseLogging) {
		Log.d("BaseRunikActivity", "setupIab(...) Query inventory was successful.");
	    }						

	    // Do we have the premium upgrade?
	    final boolean wasAdFree = inventoryListener.listener.activity.isAdFreePurchased();
	    // A missing map entry means the product is not owned, so an earlier ad-free state flips to
	    // false here.
	    final Purchase developerPayload = inventory.purchaseMap.get(GameConfig.adFreeProductId);
	    final boolean isAdFree = (developerPayload != null);
	    // Comparing against the old state stops the update and popup from repeating when nothing
	    // changed; for example, owned before and owned now does nothing.
	    if (wasAdFree != isAdFree) {
		inventoryListener.listener.activity.onAdFreePurchasedStateChanged2(isAdFree);
		BaseRunikActivity.showPurchaseThanksPopupIfNeeded(inventoryListener.listener.activity, developerPayload);
	    }

	    if (GameConfig.verboseLogging) {
		Log.d("BaseRunikActivity", "setupIab(...) mIsAdFreePurchased=" + isAdFree);
	    }
	}
    }
}
