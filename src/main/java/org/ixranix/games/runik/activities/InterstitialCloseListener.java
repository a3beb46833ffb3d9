/*
 * AppFlood close callback that runs the supplied onClose runnable when the interstitial closes,
 * and does nothing when onClose is null.
 */
package org.ixranix.games.runik.activities;

final class InterstitialCloseListener implements com.appflood.AdCloseListener {

    final BaseRunikActivity activity;
    private final Runnable onClose;

    InterstitialCloseListener(BaseRunikActivity activity,Runnable theOnClose) {
	this.activity = activity;
	this.onClose = theOnClose;
    }

    public void onAdClosed() {
	if (onClose != null) {
	    onClose.run();
	}
    }
}
