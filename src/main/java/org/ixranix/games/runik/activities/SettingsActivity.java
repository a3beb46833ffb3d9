/*
 * Audio settings screen. Checkboxes and seek bars get listeners built with this activity, and
 * their starting values are read from the SoundEngine singleton. When the user backs out, the
 * engine's current audio values are copied into LocalUserData and saved. Each resume restarts the
 * menu music and rebinds the controls. Credits and help are also reached from here.
 */
package org.ixranix.games.runik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.flurry.android.FlurryAgent;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;

/**
 * SettingsActivity
 * 
 * Contains settings related to audio.
 * 
 */
public class SettingsActivity extends BaseRunikActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only a display of exactly 320 wide by 480 high gets the HVGA layout; any other size,
		// including 480 by 320, uses the default layout.
		if (dm.heightPixels == 480 && dm.widthPixels == 320) {
			setContentView(R.layout.settings_hvga);
		} else {
			setContentView(R.layout.settings);
		}
		//
		removeAdIfNeeded2();
		setupIab2();
		setupControls();
		//
		FlurryAgent.logEvent("Menu_Settings");
	}

	@Override
	public void onBackPressed() {
		// play click sound
		SoundEngine.getInstance().playFx(
				this.getApplicationContext(), R.raw.runik_select);
		// save settings back to local user data
		final LocalUserData data = LocalUserData.get(getApplicationContext());
		// Reads the values back from the engine rather than from the controls and saves all four
		// in one saveAudioSettings call.
		SoundEngine engine = SoundEngine.getInstance();
		data.setMusicEnabled(engine.isMusicEnabled());
		data.setMusicVolume(engine.getMusicVolume());
		data.setFxEnabled(engine.isFxEnabled());
		data.setFxVolume(engine.getFxVolume());
		data.saveAudioSettings();
		//
		keepAlive = true;
		// keepAlive is set before finishing, as it is before opening credits;
		// overridePendingTransition(0, 0) removes the exit animation.
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * View-taking overload that a layout onClick attribute can call, running the same back
	 * handling.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// play background music from this activity context
		SoundEngine.getInstance().playBackgroundMusic(
				this, R.raw.runik_menu);
		// setupControls also runs in onCreate, so on first start the controls are bound twice;
		// each resume reloads them from the engine's state.
		setupControls();
	}

	public void viewCredits(View v) {
		// play click sound
		SoundEngine.getInstance().playFx(
				this.getApplicationContext(), R.raw.runik_select);
		Intent creditsIntent = new Intent(v.getContext(),
				CreditsActivity.class);
		keepAlive = true;
		startActivity(creditsIntent);
		overridePendingTransition(0, 0);
	}

	public void viewHelp(View v) {
		// play click sound
		SoundEngine.getInstance().playFx(
				this.getApplicationContext(), R.raw.runik_select);
		FlurryAgent.logEvent("Click_Help");
		showHelpDialog();
	}

	/**
	 * Sets each checkbox from the engine's enabled flag and each seek bar from its volume, then
	 * attaches a new listener to each control.
	 */
	private void setupControls() {
		SoundEngine engine = SoundEngine.getInstance();
		// music
		CheckBox cbMusic = (CheckBox) findViewById(R.id.cb_music);
		cbMusic.setChecked(engine.isMusicEnabled());
		cbMusic.setOnCheckedChangeListener(new MusicToggleListener(this));
		SeekBar sbMusic = (SeekBar) findViewById(R.id.sb_music);
		// A volume of 0.75 becomes progress 75; the int cast truncates, so 0.999 gives 99.
		sbMusic.setProgress((int) (100f * engine.getMusicVolume()));
		sbMusic.setOnSeekBarChangeListener(new MusicVolumeListener(this));
		// fx
		CheckBox cbFx = (CheckBox) findViewById(R.id.cb_fx);
		cbFx.setChecked(engine.isFxEnabled());
		cbFx.setOnCheckedChangeListener(new SfxToggleListener(this));
		SeekBar sbFx = (SeekBar) findViewById(R.id.sb_fx);
		sbFx.setProgress((int) (100f * engine.getFxVolume()));
		sbFx.setOnSeekBarChangeListener(new SfxVolumeListener(this));
	}

}
