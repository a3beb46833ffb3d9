/*
 * Only logs; real Giftiz reports these missions and purchases to its service.
 */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Giftiz rewards: no reward service here; the calls are logged.
 */
public final class GiftizSDK {

    private static final String TAG = "Giftiz";

    /** The activity is shown. */
    public static void onResumeMainActivity(Activity activity) {
        Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    /** The activity is hidden. */
    public static void onPauseMainActivity(Activity activity) {
        Log.d(TAG, "paused " + activity.getClass().getSimpleName());
    }

    /** The player completed the mission. */
    public static void missionComplete(Activity activity) {
        Log.i(TAG, "mission complete");
    }

    /** The player paid for a purchase. */
    public static void inAppPurchase(Activity activity) {
        Log.i(TAG, "in-app purchase");
    }
}
