package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdBuddiz ads. No ad is ever shown: asked to show one, it tells its delegate,
 * on the main thread, that no ad was available.
 */
public final class AdBuddiz {

    private static final AdBuddiz INSTANCE = new AdBuddiz();

    private AdBuddizDelegate delegate;

    public static AdBuddiz getInstance() {
        return INSTANCE;
    }

    /** Setup. */
    public void initialize(Activity activity) {
    }

    /** Fetches the ads an activity may show: there are none. */
    public void cacheAds(Activity activity) {
    }

    public void setDelegate(AdBuddizDelegate delegate) {
        this.delegate = delegate;
    }

    /** Shows an interstitial. */
    public void showAd() {
        // Always fails with NO_AD_AVAILABLE, whereas the real SDK shows a cached ad when one is
        // ready.
        final AdBuddizDelegate told = delegate;
        if (told != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    told.onFailToLoadAd("default", AdBuddizError.NO_AD_AVAILABLE);
                }
            });
        }
    }
}
