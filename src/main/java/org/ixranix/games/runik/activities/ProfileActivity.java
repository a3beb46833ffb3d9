/*
 * Profile screen showing the player's local statistics, with dialogs to reset stored data and to
 * switch the app language. onCreate inflates one layout for all screen sizes and fills the
 * statistic fields from LocalUserData. resetPlayerData and openPopupLanguage each build a dialog
 * whose buttons run one runnable per choice. Back, from either the key or the button, plays the
 * select sound and closes the screen without a transition.
 */
package org.ixranix.games.runik.activities;

import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.Locale;

import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.Button;
import org.ixranix.engine.views.ButtonDialog;
import org.ixranix.engine.views.TextView;
import org.ixranix.engine.views.ThreeButtonDialog;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;

public class ProfileActivity extends BaseRunikActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local_profile);

		setupViews();

		showPlayerStats();
		
		FlurryAgent.logEvent("Menu_Profile");

	}

	@Override
	public void onBackPressed() {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		// keepAlive is set before finish(). overridePendingTransition(0, 0) after it removes the
		// closing animation.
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

	public void resetPlayerData(View btn) {
		SoundEngine.getInstance().playFx(btn.getContext(), R.raw.runik_select);

		// Both runnables get the pressed button. The first choice is labelled "all" and the second
		// "help"; they reset all data or only the help data.
		ResetAllDataRunnable resetActionAll = new ResetAllDataRunnable(this, btn);
		ResetHelpDataRunnable resetActionHelp = new ResetHelpDataRunnable(this, btn);
		ThreeButtonDialog cfmDialog = new ThreeButtonDialog(this, R.string.resetProfileConfirmMsg, R.string.reset_popupTitle, R.string.all_btn, R.string.help_btn, resetActionAll, resetActionHelp);
		cfmDialog.show();
	}

	public void openPopupLanguage(View btn) {
		SoundEngine.getInstance().playFx(btn.getContext(), R.raw.runik_select);
		ButtonDialog dialog = new ButtonDialog(this, R.layout.popup_language);
		dialog.setTitle(R.string.language_label);
		// The close button gets NoOpProfileRunnable, so pressing it triggers no change of its own.
		dialog.setButton((Button) dialog.findViewById(R.id.closeButton), new NoOpProfileRunnable(this));
		Button btnEn = (Button) dialog.findViewById(R.id.enLocButton);
		dialog.setButton(btnEn, new EnglishLanguageRunnable(this));
		Button btnFr = (Button) dialog.findViewById(R.id.frLocButton);
		dialog.setButton(btnFr, new FrenchLanguageRunnable(this));
		Button btnEs = (Button) dialog.findViewById(R.id.esLocButton);
		dialog.setButton(btnEs, new SpanishLanguageRunnable(this));
		Button btnDe = (Button) dialog.findViewById(R.id.deLocButton);
		dialog.setButton(btnDe, new GermanLanguageRunnable(this));
		Button btnIt = (Button) dialog.findViewById(R.id.itLocButton);
		dialog.setButton(btnIt, new ItalianLanguageRunnable(this));
		Button btnZh = (Button) dialog.findViewById(R.id.zhLocButton);
		dialog.setButton(btnZh, new ChineseLanguageRunnable(this));
		Button btnSk = (Button) dialog.findViewById(R.id.skLocButton);
		dialog.setButton(btnSk, new SlovakLanguageRunnable(this));
		// The button for the current language is shown pressed and made unclickable, so the active
		// language cannot be picked again. For example, getLanguage() "fr" presses the French
		// button. A language outside these seven leaves every button clickable.
		Locale locale = getLocale();
		String lang = locale.getLanguage();
		btnEn.setPressed(Locale.ENGLISH.getLanguage().equals(lang));
		btnEn.setClickable(!Locale.ENGLISH.getLanguage().equals(lang));
		btnFr.setPressed(Locale.FRENCH.getLanguage().equals(lang));
		btnFr.setClickable(!Locale.FRENCH.getLanguage().equals(lang));
		// Locale has no constants for Spanish or Slovak, so these codes are built with new Locale,
		// whose getLanguage() returns "es" and "sk".
		btnEs.setPressed(new Locale("es").getLanguage().equals(lang));
		btnEs.setClickable(!new Locale("es").getLanguage().equals(lang));
		btnDe.setPressed(Locale.GERMAN.getLanguage().equals(lang));
		btnDe.setClickable(!Locale.GERMAN.getLanguage().equals(lang));
		btnIt.setPressed(Locale.ITALIAN.getLanguage().equals(lang));
		btnIt.setClickable(!Locale.ITALIAN.getLanguage().equals(lang));
		btnZh.setPressed(Locale.CHINESE.getLanguage().equals(lang));
		btnZh.setClickable(!Locale.CHINESE.getLanguage().equals(lang));
		btnSk.setPressed(new Locale("sk").getLanguage().equals(lang));
		btnSk.setClickable(!new Locale("sk").getLanguage().equals(lang));
		dialog.show();
	}

	public final void showPlayerStats() {

		// Data is fetched with the application context here, while the other methods of this
		// screen pass the activity.
		final LocalUserData localUserData = LocalUserData.get(getApplicationContext());

		// Show the player's statistics
		((TextView) findViewById(R.id.bestScoreText)).setText("" + localUserData.getHighscore());
		((TextView) findViewById(R.id.bestScoreTimedText)).setText("" + localUserData.getHighscoreTimed());
		((TextView) findViewById(R.id.bestComboText)).setText("" + localUserData.getBestComboGlyphs());
		((TextView) findViewById(R.id.runesDestText)).setText("" + localUserData.getTotalGlyphsDestroyed());
		((TextView) findViewById(R.id.runesFreedText)).setText("" + localUserData.getTotalGlyphsFreed());

	}

}
