/*
 * Retry action handed to the network-error handler: shows the progress dialog again and resubmits
 * the same UserController, whose observer is still the ProfileUpdateObserver it was built with.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;

final class ResubmitUserRunnable implements Runnable {

	final ProfileUpdateObserver parent;
	private final RequestController aRequestController;

	ResubmitUserRunnable(ProfileUpdateObserver parent, RequestController aRequestController) {
		this.parent = parent;
		this.aRequestController = aRequestController;
	}

	public void run() {
		// Show Loading Progress Bar
		parent.parent.activity.showProgressDialog();
		((UserController)this.aRequestController).submitUser();
		}
}
