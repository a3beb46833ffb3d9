package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Giftiz rewards: no reward service here; the calls are logged.
 */
public final class d {

    private static final String TAG = "Giftiz";

    /** The activity is shown. */
    public static void a(Activity activity) {
        Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    /** The activity is hidden. */
    public static void b(Activity activity) {
        Log.d(TAG, "paused " + activity.getClass().getSimpleName());
    }

    /** The player completed the mission. */
    public static void c(Activity activity) {
        Log.i(TAG, "mission complete");
    }

    /** The player paid for a purchase. */
    public static void d(Activity activity) {
        Log.i(TAG, "in-app purchase");
    }
}
