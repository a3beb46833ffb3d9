/*
 * Launch screen. It copies the saved audio settings into SoundEngine, zooms in the logo, posts
 * sound loading and schedules SplashToMainMenuRunnable after 2000 ms. It also increments a launch
 * counter in the private rate_preferences store. Back is consumed, so the screen is left through
 * that runnable.
 */
package org.ixranix.games.runik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;

/**
 * SplashActivity
 *
 * Shows the logo and counts the game launches.
 *
 */
public class SplashActivity extends BaseRunikActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// hands the player's saved sound settings to the engine before the menu music plays
		final SoundEngine soundEngine = SoundEngine.getInstance();
		final LocalUserData userData = LocalUserData.get(getApplicationContext());
		soundEngine.setMusicEnabled(userData.isMusicEnabled());
		soundEngine.setMusicVolume(userData.getMusicVolume());
		soundEngine.setFxEnabled(userData.isFxEnabled());
		soundEngine.setFxVolume(userData.getFxVolume());
		//
		ImageView logo = (ImageView) findViewById(R.id.misatorLogo);
		final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.logo_zoomin);
		logo.startAnimation(animation);
		//
		final Handler soundsHandler = new Handler();
		// A Handler made on the main thread defers LoadSoundsRunnable until after onCreate
		// returns, so the layout and logo animation start first; the work still runs on the main
		// thread.
		soundsHandler.post(new LoadSoundsRunnable(this));
		final Handler handler = new Handler();
		// 2000L is in milliseconds, so the runnable fires about two seconds after onCreate.
		handler.postDelayed(new SplashToMainMenuRunnable(this), 2000L);
		// increase number of launches
		final SharedPreferences prefs = getSharedPreferences(
				"rate_preferences", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		// The counter defaults to 0 when absent, so the first launch stores 1.
		int nb = prefs.getInt("nb_launch", 0); //default value is 0
		nb++;
		editor.putInt("nb_launch", nb);
		editor.putBoolean("popup_shown_in_launch", false); //reset every time the activity is launched
		// commit writes both values together and synchronously, on the main thread.
		editor.commit();
		//
		if (GameConfig.verboseLogging) {
			Log.d("BaseRunikActivity", "increaseNbLaunch() -> launched " + nb + " times");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// play background music from this activity context
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_menu);
	}

	/**
	 * Empty override, so pressing back does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}

	// loads the sound effects used in game
	void loadSounds() {
		// Loads every in-game effect into the engine up front, always with the application context
		// rather than this activity.
		SoundEngine engine = SoundEngine.getInstance();
		engine.loadSound(getApplicationContext(), R.raw.runik_achievement);
		engine.loadSound(getApplicationContext(), R.raw.runik_activated);
		engine.loadSound(getApplicationContext(), R.raw.runik_column_fall);
		engine.loadSound(getApplicationContext(), R.raw.runik_dest_00);
		engine.loadSound(getApplicationContext(), R.raw.runik_dest_01);
		engine.loadSound(getApplicationContext(), R.raw.runik_dest_02);
		engine.loadSound(getApplicationContext(), R.raw.runik_dest_03);
		engine.loadSound(getApplicationContext(), R.raw.runik_dest_04);
		engine.loadSound(getApplicationContext(), R.raw.runik_forbidden);
		engine.loadSound(getApplicationContext(), R.raw.runik_gameover);
		engine.loadSound(getApplicationContext(), R.raw.runik_newgrid);
		engine.loadSound(getApplicationContext(), R.raw.runik_perfect);
		engine.loadSound(getApplicationContext(), R.raw.runik_point);
		engine.loadSound(getApplicationContext(), R.raw.runik_select_rune);
		engine.loadSound(getApplicationContext(), R.raw.runik_select);
		engine.loadSound(getApplicationContext(), R.raw.runik_unselect_rune);
		engine.loadSound(getApplicationContext(), R.raw.runik_countdown);
	}
}
