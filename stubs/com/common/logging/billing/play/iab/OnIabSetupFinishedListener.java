package com.common.logging.billing.play.iab;

/**
 * Stand-in for the in-app billing helper: receives the end of the setup.
 */
public interface OnIabSetupFinishedListener {

    void onIabSetupFinished(IabResult result);
}
