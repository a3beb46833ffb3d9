/*
 * Runs on the UI thread with an ad-free purchase result. A failure shows one of three toasts
 * chosen by response code and stops. On success the purchased SKU must be the ad-free product. The
 * activity is then marked ad-free, may show the thanks popup, and the purchase is reported to the
 * Giftiz SDK.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;
import android.widget.Toast;

import com.misator.logging.Logger;
import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.Purchase;

import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;

final class PurchaseResultRunnable implements Runnable {

    final IabPurchaseListener listener;
    private final Purchase purchase;
    private final IabResult result;

    PurchaseResultRunnable(IabPurchaseListener listener, IabResult theResult, Purchase thePurchase) {
	this.listener = listener;
	this.result = theResult;
	this.purchase = thePurchase;
    }

    public void run() {
	if (result.isFailure()) {
	    if (GameConfig.verboseLogging) {
		Log.d("BaseRunikActivity", "purchaseAdFree(...) KO: Error purchasing: onIabPurchaseFinished(...) returned failed result: " + result);
	    }						
	    // Responses 3 and -1005 each get their own message; any other failure code falls back to
	    // the generic purchase error.
	    if (3 == result.response) {
		Toast.makeText(listener.activity, listener.activity.getString(R.string.purchase_error_marketVersion), Toast.LENGTH_LONG).show();
	    } else if (-1005 == result.response) {
		Toast.makeText(listener.activity, listener.activity.getString(R.string.purchase_cancelled), Toast.LENGTH_LONG).show();
	    } else {
		Toast.makeText(listener.activity, listener.activity.getString(R.string.purchase_error), Toast.LENGTH_LONG).show();
	    }
	    return;
	} 

	// A successful result for another SKU throws instead of granting anything, so no state changes
	// before this check.
	if (!purchase.sku.equals(GameConfig.adFreeProductId)) {
	    throw new IllegalStateException("purchaseAdFree(...) KO: SKU doesn't match ! (pPurchase.sku='" + purchase.sku + "' SKU_ADFREE=" + GameConfig.adFreeProductId + ")");
	}

	if (GameConfig.verboseLogging) {
	    Log.d("BaseRunikActivity", "purchaseAdFree(...) Purchase successful: " + result);
	}						
	// Give the user the premium content
	listener.activity.onAdFreePurchasedStateChanged2(true);
	BaseRunikActivity.showPurchaseThanksPopupIfNeeded(listener.activity, purchase);
	// Notify Giftiz SDK
	com.purplebrain.giftiz.sdk.GiftizSDK.inAppPurchase(listener.activity);
	// The Giftiz call above runs at any log level; only this info log depends on it.
	if (Logger.isInfoEnabled()) {
	    Logger.info("BaseRunikActivity", "purchaseAdFree(...) Giftiz notified for 1.59eu paid by the user for purchase: " + GameConfig.adFreeProductId);
	}
    }
}
