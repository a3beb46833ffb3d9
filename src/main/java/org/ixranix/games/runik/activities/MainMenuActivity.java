/*
 * Main menu. It picks a layout, starts ads, hides the database backup and restore buttons on
 * devices not in the configured list, and routes each menu button to another screen, a dialog or a
 * share intent. onResume replays the menu music, re-enables the resume button from local user
 * data, notifies the rewards SDK, and schedules a RefreshMenuRunnable through runDelayed; onPause
 * notifies the SDK again. New games go through a three-button dialog whose runnables start relax
 * or timed mode. Leaving the app needs confirmation.
 */
package org.ixranix.games.runik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

import java.util.Locale;

import org.ixranix.engine.EngineUtils;
import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.engine.views.ThreeButtonDialog;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;

public class MainMenuActivity extends BaseRunikActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Test mode only logs the display in pixels, dpi and density-independent units. The layout
		// choice below still compares raw pixels.
		if (GameConfig.testMode) {
			int hp = Math.round(metrics.heightPixels * 160 / metrics.densityDpi);
			int wp = Math.round(metrics.widthPixels * 160 / metrics.densityDpi);
			Log.d("MainMenuActivity", "Device resolution (px) => " + metrics.heightPixels + "x" + metrics.widthPixels);
			Log.d("MainMenuActivity", "Device density (dpi) => " + metrics.densityDpi + "dpi");
			Log.d("MainMenuActivity", "Device resolution (dp) => " + hp + "x" + wp);
		}

		// For example, a display reporting 480x320 in height and width picks the small layout; one
		// reporting 320x480 does not.
		if ((metrics.heightPixels == 480) && (metrics.widthPixels == 320)) {
			setContentView(R.layout.main_menu_hvga);
		} else {
			setContentView(R.layout.main_menu);
		}

		setupViews();
		
		setupMenu();
		
		// On devices that are not listed, both buttons are hidden and disabled. Each is
		// null-checked, so a layout without it is simply skipped.
		if (!com.engine.core.component.base.BaseComponent.isDeviceListed(getBaseContext(), GameConfig.encodedIdList)) {
			View dbSaveButton = findViewById(R.id.dbSaveButton);
			if (dbSaveButton != null) {
				dbSaveButton.setVisibility(View.GONE);
				dbSaveButton.setEnabled(false);
			}
			View dbLoadButton = findViewById(R.id.dbLoadButton);
			if (dbLoadButton != null) {
				dbLoadButton.setVisibility(View.GONE);
				dbLoadButton.setEnabled(false);
			}
		}
				
        setupMenuExtras();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.purplebrain.giftiz.sdk.GiftizSDK.onPauseMainActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_menu);
		// Rechecked on every resume, so the button follows the current local data rather than its
		// state at creation.
		refreshResumeButton();
		com.purplebrain.giftiz.sdk.GiftizSDK.onResumeMainActivity(this);
		// The refresh is queued through runDelayed instead of running inside onResume.
		com.engine.core.component.base.BaseComponent.runDelayed(new RefreshMenuRunnable(this));
	}

	/** Starts the ad networks, unless ad-free is owned. */
	private void setupMenu() {
		setupAdsIfNeeded();
	}

	/** Run once the menu is shown: asks for a rating when the launches allow it. */
	final void refreshMenu() {
		showPleaseRatePopupIfNeeded();
	}

	final void refreshResumeButton() {

		// Update resume game button (enable / disable)
		LocalUserData localUserData = LocalUserData.get(this);
		Button resumeButton = (Button) findViewById(R.id.resumeButton);
		resumeButton.setEnabled(localUserData.isResumeGameAvailable());

	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; FinishActivityRunnable is handed to the confirmation
		// dialog as its action.
		FinishActivityRunnable finishAction = new FinishActivityRunnable(this);
		new ConfirmationDialog(this, R.string.quitRunikConfirmMsg, R.string.exit_popupTitle, finishAction).show();
	}

	public void onBackPressed(View btn) {
		onBackPressed();
	}

	public void startNewGame(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		LocalUserData localUserData = LocalUserData.get(this);
		// With a resumable game the dialog warns that it will be discarded; otherwise it only asks
		// for the mode.
		int confirmMsgId = (localUserData.isResumeGameAvailable()) ? R.string.discardGameConfirmMsg : R.string.mode_choice;
		// The timed button stays disabled until getHighscore() is above zero. For example, a
		// profile with highscore 0 can only start relax mode.
		boolean enableTimed = localUserData.getHighscore() > 0;
		StartRelaxGameRunnable startRelaxGame = new StartRelaxGameRunnable(this, localUserData);
		StartTimedGameRunnable startTimedGame = new StartTimedGameRunnable(this, localUserData);
		ThreeButtonDialog confirmDialog = new ThreeButtonDialog(this, confirmMsgId, R.string.play_btn, R.string.mode_relax, R.string.mode_timed, startRelaxGame, startTimedGame);
		confirmDialog.getRightButton().setEnabled(enableTimed);
		confirmDialog.show();
	}

	public void resumeGame(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		// The restore flag is set on GameActivity before the intent is started.
		GameActivity.setRestoreEnabled(true);
		keepAlive = true;
		startActivity(new Intent(btn.getContext(), GameActivity.class));
	}

	public void viewHighscores(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		Intent intent = new Intent(btn.getContext(), HighscoresActivity.class);
		keepAlive = true;
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void viewProfile(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		Intent intent = new Intent(btn.getContext(), ProfileActivity.class);
		keepAlive = true;
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void viewAchievements(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
	  	Intent intent = new Intent(btn.getContext(), AchievementActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void viewSettings(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		Intent intent = new Intent(btn.getContext(), SettingsActivity.class);
		keepAlive = true;
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	public void onShareButtonPressed(View btn) {
		String subject = getString(R.string.share_subject);
		String body = getString(R.string.share_message);
		String language = Locale.getDefault().getLanguage();
		// The device's language code is appended as hl; for example, a French locale gives hl=fr.
		String url = "http://studio.example/share/runik.php?hl="+ language;
		String chooserTitle = getString(R.string.share_chooser_message);
		if (GameConfig.verboseLogging) {
			Log.d("MainMenuActivity", "Share with message: " + body + "\n" + url);
		}
		EngineUtils.shareText(this, subject, body + "\n" + url, chooserTitle);
		FlurryAgent.logEvent("Click_ShareGame");
	}
	
	public void onDbSaveButtonPressed(View btn) {
		// The left button runs the backup and the right one cancels; the restore dialog below is
		// built the same way. Title and message are fixed English strings, not resources.
		ConfirmationDialog dialog = new ConfirmationDialog(this, (byte) 0);
		dialog.setTitle("Backup Db ?");
		dialog.setMessage("Are you sure you want to backup the DB ?");
		dialog.setRightButton(new CancelBackupDbRunnable(this));
		dialog.setLeftButton(new BackupDbRunnable(this));
		dialog.show();
	}

	public void onDbLoadButtonPressed(View btn) {
		ConfirmationDialog dialog = new ConfirmationDialog(this, (byte) 0);
		dialog.setTitle("Restore Db ?");
		dialog.setMessage("Are you sure you want to restore the DB ?");
		dialog.setRightButton(new CancelRestoreDbRunnable(this));
		dialog.setLeftButton(new RestoreDbRunnable(this));
		dialog.show();
	}
}
