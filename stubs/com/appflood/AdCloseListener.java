package com.appflood;

/**
 * Stand-in for the AppFlood ads: told when an interstitial is closed.
 */
public interface AdCloseListener {

    void onAdClosed();
}
