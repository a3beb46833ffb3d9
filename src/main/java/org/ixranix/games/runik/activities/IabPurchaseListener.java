/*
 * Receives the billing purchase result and posts it to the activity's UI thread wrapped in a
 * PurchaseResultRunnable, which shows toasts and updates the ad-free state.
 */
package org.ixranix.games.runik.activities;

import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.OnIabPurchaseFinishedListener;
import com.common.logging.billing.play.iab.Purchase;

final class IabPurchaseListener implements OnIabPurchaseFinishedListener {

    final BaseRunikActivity activity;

    IabPurchaseListener(BaseRunikActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	activity.runOnUiThread(new PurchaseResultRunnable(this, result, purchase));
    }
}
