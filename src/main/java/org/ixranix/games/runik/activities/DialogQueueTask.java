package org.ixranix.games.runik.activities;

import android.app.Dialog;

/**
 * DialogQueueTask
 *
 * Shows the next queued dialog, or stops the queue once it is empty.
 */
final class DialogQueueTask implements Runnable {
	final BaseRunikActivity activity;

	DialogQueueTask(final BaseRunikActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Each run shows at most one dialog, and poll removes it from the queue. The cast assumes
		// the queue holds only Dialogs.
		if (!activity.helpPopupQueue.isEmpty()) {
			((Dialog) activity.helpPopupQueue.poll()).show();
		} else {
			BaseRunikActivity.onHelpPopupDismissed();
		}
	}
}
