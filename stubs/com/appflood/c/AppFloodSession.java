package com.appflood.c;

import android.app.Activity;

/**
 * Stand-in for the AppFlood ads: the session, with the listener of the interstitial's close.
 */
public final class AppFloodSession {

    private static final AppFloodSession INSTANCE = new AppFloodSession();

    public com.appflood.AdCloseListener closeListener;

    public static AppFloodSession getInstance() {
        return INSTANCE;
    }

    /** Setup with the application's keys. */
    public void initialize(Activity activity, String appKey, String secretKey) {
    }
}
