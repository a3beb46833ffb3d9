package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz ads: told when an interstitial could not be shown, and why.
 */
public interface b_2 {

    void a(String placementId, c_2 cause);
}
