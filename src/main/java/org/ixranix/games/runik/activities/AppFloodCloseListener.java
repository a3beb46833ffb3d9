package org.ixranix.games.runik.activities;

final class AppFloodCloseListener implements com.appflood.AdCloseListener {

    AppFloodCloseListener(AdFallbackListener listener,Runnable theOnClose) {
	this.listener = listener;
	this.onClose = theOnClose;
    }

    final AdFallbackListener listener;
    private final Runnable onClose;

    /**
     * Runs the supplied onClose, if any, when the interstitial is closed.
     */
    public void onAdClosed() {
	if (onClose != null) {
	    onClose.run();
	}
    }
}
