/*
 * Click handler that submits the trimmed name and email from two fields to the current Scoreloop
 * session user. It plays the select sound, copies both values onto the session's User, shows a
 * progress dialog and starts the submit. ProfileUpdateObserver then receives the outcome and
 * closes the dialog on success.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

final class ProfileSubmitListener implements android.view.View.OnClickListener {

	final BaseRunikActivity activity;
	private final EditText nameField;
	private final EditText emailField;
	private final Dialog someDialog;

	ProfileSubmitListener(BaseRunikActivity activity,EditText name,EditText email,Dialog someDialog) {
		this.activity = activity;
		this.nameField = name;
		this.emailField = email;
		this.someDialog = someDialog;
	}
	public void onClick(View v) {			
	    // Play a sound when button pressed
	    SoundEngine.getInstance().playFx(activity.getApplicationContext(), R.raw.runik_select);
				
	    final UserController theUserController = new UserController(new ProfileUpdateObserver(this, someDialog));
	    final User theUser = Session.getCurrentSession().getUser();
	    final String theName = nameField.getText().toString().trim();
	    // The session user is changed before the request, so these values stay on it even if the
	    // submit fails.
	    theUser.setLogin(theName);
	    final String theEmail = emailField.getText().toString().trim();
	    theUser.setEmailAddress(theEmail);
	    activity.showProgressDialog();
	    theUserController.submitUser();
	}
}
