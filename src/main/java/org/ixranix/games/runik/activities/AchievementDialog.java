/*
 * Dialog bound to one achievement view; when back is pressed it clears that view's selected state
 * before dismissing, so the view is not left selected once the dialog closes.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.content.Context;

import org.ixranix.games.runik.views.AchievementView;

final class AchievementDialog extends Dialog {
	final AchievementActivity activity;

	AchievementDialog(final AchievementActivity activity, final Context context, final AchievementView view) {
		super(context);

		this.activity = activity;
		this.view = view;
	}
	private final AchievementView view;
	public final void onBackPressed() {
		view.setSelected(false);
		dismiss();
	}
}
