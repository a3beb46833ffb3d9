package org.ixranix.games.runik.activities;

final class InterstitialCloseListener implements com.appflood.v {

    final BaseRunikActivity activity;
    private final Runnable onClose;

    InterstitialCloseListener(BaseRunikActivity activity,Runnable theOnClose) {
	this.activity = activity;
	this.onClose = theOnClose;
    }

    /**
     * Same close handling as AppFloodCloseListener, but bound to the activity.
     */
    public void a() {
	if (onClose != null) {
	    onClose.run();
	}
    }
}
