/*
 * Receives the billing inventory query result and posts it, with its status, to the activity's UI
 * thread as an InventoryResultRunnable, reaching the activity through its setup listener.
 */
package org.ixranix.games.runik.activities;

import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.Inventory;
import com.common.logging.billing.play.iab.QueryInventoryFinishedListener;

final class IabInventoryListener implements QueryInventoryFinishedListener {

    final IabSetupListener listener;

    IabInventoryListener(IabSetupListener listener) {
	this.listener = listener;
    }
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	listener.activity.runOnUiThread(new InventoryResultRunnable(this, result, inventory));
    }
}
