package org.ixranix.games.runik.activities;

final class PreviousItemRunnable implements Runnable {

	final BaseRunikActivity activity;

	PreviousItemRunnable(BaseRunikActivity activity) {
		this.activity = activity;
	}

	public void run() {
		synchronized (this) {
			// Moves back only from an index in [1, size), then redraws the help dialog.
			if (activity.helpPageIndex > 0
					&& activity.helpPageIndex < activity.helpPages.size()) {
				activity.helpPageIndex--;
				activity.refreshHelpDialog();
			}
		}
	}
}
