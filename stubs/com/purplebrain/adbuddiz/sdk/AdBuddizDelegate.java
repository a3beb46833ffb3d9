package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz ads: told when an interstitial could not be shown, and why.
 */
public interface AdBuddizDelegate {

    void onFailToLoadAd(String placementId, AdBuddizError cause);
}
