package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdBuddiz ads. No ad is ever shown: asked to show one, it tells its delegate,
 * on the main thread, that no ad was available.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private b_2 delegate;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Setup. */
    public void a(Activity activity) {
    }

    /** Fetches the ads an activity may show: there are none. */
    public void b(Activity activity) {
    }

    public void a(b_2 delegate) {
        this.delegate = delegate;
    }

    /** Shows an interstitial. */
    public void b() {
        final b_2 told = delegate;
        if (told != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    told.a("default", c_2.NO_AD_AVAILABLE);
                }
            });
        }
    }
}
