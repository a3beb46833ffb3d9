/*
 * Retry for a failed user load: shows the progress dialog again, then calls loadUser on the
 * original controller, which must be a UserController, so the result again reaches the
 * UserLookupObserver.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;

/**
 * UserLookupRetryTask
 *
 * Retry a load user request.
 *
 */
 final class UserLookupRetryTask implements Runnable {

	private final RequestController aRequestController;
	final UserLookupObserver observer;

	UserLookupRetryTask(final UserLookupObserver observer,
			final RequestController aRequestController) {
		this.observer = observer;
		this.aRequestController = aRequestController;
	}

	public final void run() {
		observer.activity.showProgressDialog();
		((UserController) aRequestController).loadUser();
	}

}
