package com.common.logging.billing.play.iab;

/**
 * Stand-in for the in-app billing helper: receives the end of a purchase flow.
 */
public interface OnIabPurchaseFinishedListener {

    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
