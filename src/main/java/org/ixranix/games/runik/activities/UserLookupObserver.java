/*
 * Handles the result of loading the current user. On success it fills the login and email fields
 * from the loaded user, hides the progress dialog and only then shows the edit dialog. On failure
 * it shows a network error with a UserLookupRetryTask that reloads through the same controller, so
 * the outcome returns here.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.widget.EditText;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.User;

/**
 * UserLookupObserver
 *
 * Handle responses from user load requests.
 *
 */
 final class UserLookupObserver implements RequestControllerObserver {

	private final EditText loginField;
	private final EditText emailField;
	private final Dialog dialog;
	final BaseRunikActivity activity;

	UserLookupObserver(final BaseRunikActivity activity,
			final EditText loginField, final EditText emailField, final Dialog dialog) {
		this.activity = activity;
		//
		this.loginField = loginField;
		this.emailField = emailField;
		this.dialog = dialog;
	}

	// successful response of load user
	public final void requestControllerDidReceiveResponse(
			final RequestController aRequestController) {
		// The controller is cast to UserController, so this observer must only be registered on
		// one.
		final User user =
			((UserController) aRequestController).getUser();
		//
		loginField.setText(user.getLogin());
		emailField.setText(user.getEmailAddress());
		// dismiss progress
		activity.hideProgressDialog();
		// show user name/email dialog
		dialog.show();
	}

	public final void requestControllerDidFail(
			final RequestController aRequestController, final Exception anException) {
		// The failed controller itself is kept for the retry rather than a new one being built.
		final UserLookupRetryTask retryTask = new UserLookupRetryTask(
				this, aRequestController);
		activity.showNetworkError(retryTask, anException);
	}

}
