package org.ixranix.games.runik.activities;

final class NextItemRunnable implements Runnable {

	final BaseRunikActivity activity;

	NextItemRunnable(BaseRunikActivity activity) {
		this.activity = activity;
	}

	public void run() {
		synchronized (this) {
			// Advances only from an index in [0, size - 1), then redraws the help dialog.
			if (activity.helpPageIndex >= 0
					&& activity.helpPageIndex < activity.helpPages.size() - 1) {
				activity.helpPageIndex++;
				activity.refreshHelpDialog();
			}
		}
	}
}
