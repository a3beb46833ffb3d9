package com.common.logging.billing.play.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper: the purchases owned, by product.
 */
public class Inventory {

    public final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
}
