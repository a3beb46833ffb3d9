package com.common.logging.billing.play.iab;

import com.toolkit.android.billing.inapp.helper.PurchaseInfo;

/**
 * Stand-in for the in-app billing helper: a purchase of a store product.
 */
public class Purchase extends PurchaseInfo {

    public final String sku;

    public Purchase(String sku, String productName, long purchaseTime) {
        this.sku = sku;
        this.productName = productName;
        this.purchaseTime = purchaseTime;
    }
}
