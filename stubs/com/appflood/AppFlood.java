package com.appflood;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appflood.c.AppFloodSession;

/**
 * Stand-in for the AppFlood ads. No ad is ever shown: an interstitial closes at once, and its
 * close listener hears so on the main thread.
 */
public final class AppFlood {

    /**
     * No ad appears, unlike real AppFlood; only the close is posted.
     */
    public static void showInterstitial(Activity activity) {
        final AdCloseListener listener = AppFloodSession.getInstance().closeListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }
}
