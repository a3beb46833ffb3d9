/*
 * A plain Dialog on the given context that closes itself through dismiss() when Back is pressed.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.content.Context;

final class DismissOnBackDialog extends Dialog {

	final BaseRunikActivity activity;

	DismissOnBackDialog(BaseRunikActivity activity,Context theContext) {
		super(theContext);
		this.activity = activity;
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}
};
