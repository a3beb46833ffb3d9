/*
 * Nothing is uploaded, whereas real Flurry sends these events for analytics.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics: the events are written to the log.
 */
public final class FlurryAgent {

    private static final String TAG = "Flurry";

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "session started");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session ended");
    }

    public static void onPageView() {
        Log.d(TAG, "page view");
    }

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(String event, Map params) {
        Log.d(TAG, event + " " + params);
    }
}
