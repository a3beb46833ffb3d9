/*
 * Shows the player's achievements as a grid of AchievementView widgets and opens a detail dialog
 * for one of them. onCreate picks a layout and fetches the AchievementManager.
 * loadAchievementViews then binds each achievement to the view whose id is built from its key, and
 * fills in the achieved counter. selectAchievement builds the dialog from the chosen view's
 * Achievement, converting threshold and best value through its granularity when one is set. Back,
 * from the hardware key or the on-screen button, plays the select sound and closes the screen
 * without a transition.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.MessageFormat;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.Achievement;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.views.AchievementView;

public class AchievementActivity extends BaseRunikActivity {

	AchievementManager achievementManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int hp = metrics.heightPixels;
		int wp = metrics.widthPixels;
		// The small layout is used only when the display reports exactly 480 pixels high and 320
		// wide. A 480x320 landscape report, or any other size, gets the default layout.
		if ((hp == 480) && (wp == 320)) {
			setContentView(R.layout.achievements_hvga);
		} else {
			setContentView(R.layout.achievements);
		}

		setupViews();
		// The manager must be set before loadAchievementViews runs, because that method iterates
		// its achievements.
		achievementManager = AchievementManager.getInstance(getApplicationContext());
		
		loadAchievementViews();
		
		FlurryAgent.logEvent("Menu_Achievements");
		
	}

	@Override
	public void onBackPressed() {
		// Go back to main menu
		SoundEngine.getInstance().playFx(this, R.raw.runik_select);
		// keepAlive is set before finish(). overridePendingTransition(0, 0) comes after finish()
		// so the screen closes without an animation.
		keepAlive = true;
		finish();
		overridePendingTransition(0, 0);
	}

	public void onBackPressed(View btn) {
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_menu);
	}

	private void loadAchievementViews() {

		int achievedCount = 0;
		
		// One listener instance is shared by every achievement view.
		AchievementClickListener listener = new AchievementClickListener(this);
		
		for (Achievement achievement : achievementManager.getAchievements()) {
			
			if (achievement.achieved) {
				achievedCount++;
			}
			
			// Set the view according to the achievement
			try {
				// Each achievement key needs a matching static field "<key>_view" in R.id. A
				// missing field or a view of another type ends in the RuntimeException below and
				// aborts onCreate. getInt ignores its argument for a static field.
				AchievementView view = (AchievementView) findViewById(R.id.class.getField(achievement.key + "_view").getInt(R.id.class));
				view.setAchievement(achievement);
				view.setAchieved(achievement.achieved);
				view.setSelected(false);
				view.setOnClickListener(listener);
			} catch (Exception e) {
				throw new RuntimeException("loadAchievementViews(...) KO: " + e, e);
			}
			
		}
		
		// Set the achieved counter
		TextView counter = (TextView) findViewById(R.id.achievementCountTextView);
		// The layout's own text is the MessageFormat pattern, with {0} replaced by the count. For
		// example, a pattern "{0} done" with 7 achieved becomes "7 done". The placeholder is gone
		// after this step, so the formatting can only be done once per inflated layout.
		String counterText = counter.getText().toString();
		String formattedCounterText = MessageFormat.format(counterText, achievedCount);
		counter.setText(formattedCounterText);

	}

	void selectAchievement(AchievementView view) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);

		Dialog dialog = new AchievementDialog(this, this, view);
		// requestWindowFeature has to be called before the dialog's setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// Back closes the dialog, but a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_achievement_details);
		((Button) dialog.findViewById(R.id.okButton)).setOnClickListener(new AchievementDismissListener(this, view, dialog));

		Achievement achievement = view.getAchievement();
		boolean achieved = achievement.achieved;
		// Target and progress are the values shown as text. With a granularity they go through
		// fromSeconds; otherwise the stored values are used as they are. The progress bar below
		// keeps using the raw stored threshold and best value.
		int target;
		if (achievement.granularity != null) {
			target = achievement.granularity.fromSeconds(achievement.threshold);
		} else {
			target = achievement.threshold;
		}
		int progress;
		if (achievement.granularity != null) {
			progress = achievement.granularity.fromSeconds(achievement.bestValue);
		} else {
			progress = achievement.bestValue;
		}

		// Name and description (secret achievements stay hidden until achieved)
		try {
			((TextView) dialog.findViewById(R.id.achievementName))
					.setText(achieved ? achievement.nameResource() : R.string.achievement_not_found_dtxt);
			((TextView) dialog.findViewById(R.id.achievementDescription))
					.setText(MessageFormat.format(getString((!achieved && achievement.hidden)
							? R.string.achievement_secret_description : achievement.descriptionResource()), target));
		} catch (Exception e) {
			throw new RuntimeException("selectAchievement(...) KO: " + e, e);
		}

		ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.achievementProgressBar);
		int barProgress;
		// Ascending achievements show their raw best value clamped to the threshold. For example,
		// threshold 100 and best 140 give a full bar at 100 of 100. All other achievements get an
		// all-or-nothing bar of 0 or 1, depending only on achieved.
		if (achievement.ascending) {
			progressBar.setMax(achievement.threshold);
			barProgress = Math.min(achievement.bestValue, achievement.threshold);
		} else {
			progressBar.setMax(1);
			barProgress = achieved ? 1 : 0;
		}
		progressBar.setProgress(barProgress);

		((ImageView) dialog.findViewById(R.id.achievement_icon_view)).setImageDrawable(view.getAchievementDrawable());

		// An unknown progress (-1) is shown as "?"
		TextView progressText = (TextView) dialog.findViewById(R.id.achievementProgressText);
		// MessageFormat formats numbers with the locale's digit grouping, so 12345 appears as
		// "12,345" in an English locale.
		progressText.setText(MessageFormat.format("{0}", achievement.bestValue == -1 ? "?" : Integer.valueOf(progress))
				+ " / " + MessageFormat.format("{0}", target));
		progressText.setTextColor(getResources()
				.getColor(achieved ? R.color.achievement_text_unlocked : R.color.achievement_text_locked));

		// The view is marked selected just before its dialog is shown.
		view.setSelected(true);
		dialog.show();
	}

}
