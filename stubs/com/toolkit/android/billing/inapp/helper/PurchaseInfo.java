package com.toolkit.android.billing.inapp.helper;

/**
 * Stand-in for the in-app billing helper: what a purchase tells of itself.
 */
public class PurchaseInfo {

    public long purchaseTime;

    public String productName;
}
