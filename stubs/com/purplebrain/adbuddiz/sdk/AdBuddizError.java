package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz ads: why an interstitial was not shown.
 */
public enum AdBuddizError {
    MISSING_INTERNET_PERMISSION_IN_MANIFEST,
    MISSING_ACCESS_NETWORK_STATE_PERMISSION_IN_MANIFEST,
    NO_NETWORK_AVAILABLE,
    NO_AD_AVAILABLE
}
