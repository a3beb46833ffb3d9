/*
 * Click handler for a dialog button: plays the select sound through the shared SoundEngine with
 * the application context, then dismisses the dialog given at construction.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.view.View;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

final class PlaySoundDismissListener implements android.view.View.OnClickListener {

	final BaseRunikActivity activity;
	private final Dialog someDialog;

	PlaySoundDismissListener(BaseRunikActivity activity,Dialog someDialog) {
		this.activity = activity;
		this.someDialog = someDialog;
	}

	public void onClick(View v) {			
		// Play a sound when button pressed
		SoundEngine.getInstance().playFx(activity.getApplicationContext(), R.raw.runik_select);
		// Dismiss
		someDialog.dismiss();
	}
}
