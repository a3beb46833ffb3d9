/*
 * Forwards each click to the activity's selectAchievement, casting the clicked view to
 * AchievementView, so it must only be set on AchievementView instances or the cast throws.
 */
package org.ixranix.games.runik.activities;

import android.view.View;

import org.ixranix.games.runik.views.AchievementView;

/**
 * AchievementClickListener
 *
 * Clicking on an achievement.
 *
 */
final class AchievementClickListener implements View.OnClickListener {

	private final AchievementActivity activity;

	AchievementClickListener(final AchievementActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.selectAchievement((AchievementView) v);
	}

}
