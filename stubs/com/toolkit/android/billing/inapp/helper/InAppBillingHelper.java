package com.toolkit.android.billing.inapp.helper;

import android.app.Activity;
import android.content.Intent;

import com.common.logging.billing.play.iab.IabResult;
import com.common.logging.billing.play.iab.Inventory;
import com.common.logging.billing.play.iab.OnIabPurchaseFinishedListener;
import com.common.logging.billing.play.iab.OnIabSetupFinishedListener;
import com.common.logging.billing.play.iab.Purchase;
import com.common.logging.billing.play.iab.QueryInventoryFinishedListener;

/**
 * Stand-in for the in-app billing helper. There is no store here: setup succeeds, the inventory
 * holds nothing and a purchase flow fails as unpaid. Only a test's own call to
 * {@link #answerPaid(Purchase)} makes it answer with a paid purchase.
 */
public class InAppBillingHelper {

    /** The error the store answers a purchase with. */
    public static final int UNPAID = 6;

    private static Purchase paid;

    public InAppBillingHelper(Activity activity, String checkUrl) {
    }

    /** For tests only: the purchase the store answers and lists from now on. */
    public static void answerPaid(Purchase purchase) {
        paid = purchase;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        if (paid != null) {
            inventory.purchaseMap.put(paid.sku, paid);
        }
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        if (paid != null && paid.sku.equals(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.OK), paid);
        } else {
            listener.onIabPurchaseFinished(new IabResult(UNPAID), null);
        }
    }

    /** No store activity is ever started, so no result is ever this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
