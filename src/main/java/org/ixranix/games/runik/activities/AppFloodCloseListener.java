package org.ixranix.games.runik.activities;

final class AppFloodCloseListener implements com.appflood.v {

    AppFloodCloseListener(AdFallbackListener listener,Runnable theOnClose) {
	this.listener = listener;
	this.onClose = theOnClose;
    }

    final AdFallbackListener listener;
    private final Runnable onClose;

    /**
     * Runs the supplied onClose, if any, when a() is invoked.
     */
    public void a() {
	if (onClose != null) {
	    onClose.run();
	}
    }
}
