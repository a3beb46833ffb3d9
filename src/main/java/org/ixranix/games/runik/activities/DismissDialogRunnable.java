/*
 * Closes the activity's help dialog when run; helpDialog must be non-null at that point.
 */
package org.ixranix.games.runik.activities;

final class DismissDialogRunnable implements Runnable {

	final BaseRunikActivity activity;

	DismissDialogRunnable(BaseRunikActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.helpDialog.dismiss();
	}
}
