package com.common.logging.billing.play.iab;

/**
 * Stand-in for the in-app billing helper: receives the purchases owned.
 */
public interface QueryInventoryFinishedListener {

    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
