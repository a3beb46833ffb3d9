package com.appflood.c;

import android.app.Activity;

/**
 * Stand-in for the AppFlood ads: the session, with the listener of the interstitial's close.
 */
public final class w {

    private static final w INSTANCE = new w();

    public com.appflood.v a_3;

    public static w a() {
        return INSTANCE;
    }

    /** Setup with the application's keys. */
    public void a(Activity activity, String appKey, String secretKey) {
    }
}
