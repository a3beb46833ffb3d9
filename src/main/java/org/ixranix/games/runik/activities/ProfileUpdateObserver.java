/*
 * Receives the outcome of a Scoreloop user submit started by ProfileSubmitListener. On success it
 * dismisses the profile dialog, hides the progress dialog and shows a message naming the user,
 * adding the email when one is present. On failure, known detail flags select one error string for
 * a popup. Any other exception goes to the activity's network error handler, along with a runnable
 * that resubmits the same controller.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerException;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.User;

import java.text.MessageFormat;

import org.ixranix.games.runik.R;

final class ProfileUpdateObserver implements RequestControllerObserver {

	final ProfileSubmitListener parent;
	private final Dialog dialog;

	ProfileUpdateObserver(ProfileSubmitListener parent,Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	public void requestControllerDidReceiveResponse(RequestController aRequestController)
	{
	    // The cast holds because the request comes from the UserController created in
	    // ProfileSubmitListener.
	    final UserController theController = (UserController)aRequestController;
	    final User theUser = theController.getUser();
	    dialog.dismiss();
	    parent.activity.hideProgressDialog();
	    final String theMessage = MessageFormat.format(parent.activity.getString(R.string.scoreloopProfile_updateSuccess_msg), theUser.getDisplayName());
	    String theDetails = "";
	    // An empty email leaves theDetails as the empty string, so only the name message plus a
	    // final period is shown.
	    if (theUser.getEmailAddress().length()!=0){
		theDetails = " " + MessageFormat.format(parent.activity.getString(R.string.scoreloopProfile_updateSuccess2_msg), theUser.getEmailAddress());
	    }
	    parent.activity.showMessageDialog(parent.activity.getString(R.string.scoreloopProfile_btn), theMessage+theDetails+".");
	}

	public void requestControllerDidFail(RequestController aRequestController, Exception theException)
	{
	    // Error occurred while updating the user's name or email: Display error message
		final ResubmitUserRunnable resubmitRunnable = new ResubmitUserRunnable(this, aRequestController);
		final int theResultCode;
		if (theException instanceof RequestControllerException) {
			final RequestControllerException theRequestControllerException = (RequestControllerException)theException;
			final boolean isEmailAddressFormatInvalid = theRequestControllerException
					.hasDetail(8);
			final boolean isDisplayNameFormatInvalid_1 = theRequestControllerException
					.hasDetail(1);
			final boolean isEmailTaken = theRequestControllerException
					.hasDetail(16);
			final boolean isDisplayNameTaken = theRequestControllerException
					.hasDetail(4);
			final boolean isDisplayNameFormatInvalid_2 = theRequestControllerException
					.hasDetail(2);
			// The checks run in a fixed priority: bad email format, then either name-format flag,
			// then email taken, then name taken. If several flags are set, only the first match is
			// reported.
			if (isEmailAddressFormatInvalid) {
			    // the user entered an email address in a non-valid format
				parent.activity.hideProgressDialog();
				theResultCode = R.string.error_message_invalid_email_format;
			} else if (isDisplayNameFormatInvalid_1 || isDisplayNameFormatInvalid_2){
			    // the user entered a name wrongly formatted
				parent.activity.hideProgressDialog();
				theResultCode = R.string.error_message_invalid_name_format;
			} else if (isEmailTaken){
				parent.activity.hideProgressDialog();
				theResultCode = R.string.error_message_email_already_taken;
			} else if (isDisplayNameTaken){
				parent.activity.hideProgressDialog();
				theResultCode = R.string.error_message_name_already_taken;
			} else {
			    // another error (no network etc.): offer a retry
				parent.activity.showNetworkError(resubmitRunnable, theException);
				return;
			}
		} else {
		        // another error (no network etc.): offer a retry
			parent.activity.showNetworkError(resubmitRunnable, theException);
			return;
		}
		// Reached only from the four matched branches, each of which has already hidden the
		// progress dialog.
		BaseRunikActivity.showErrorPopup(parent.activity, theResultCode);
	}
}
