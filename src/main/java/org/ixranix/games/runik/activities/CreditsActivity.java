/*
 * Credits screen that reuses the shared menu setup, offers two text popups, and opens the studio's
 * store listing, website and social pages. Opening the credits popup also unlocks an achievement
 * and records the click in local user data. The other buttons only play a sound or open an
 * external page. Each action logs an analytics event.
 */
package org.ixranix.games.runik.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.flurry.android.FlurryAgent;

import org.ixranix.engine.EngineUtils;
import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;

public class CreditsActivity extends BaseRunikActivity {

	private OneButtonDialog creditsPopup;
	private OneButtonDialog thanksPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int hp = metrics.heightPixels;
		int wp = metrics.widthPixels;
		// Only a display reporting exactly 480 pixels high and 320 wide gets the small layout.
		if ((hp == 480) && (wp == 320)) {
			setContentView(R.layout.credits_hvga);
		} else {
			setContentView(R.layout.credits);
		}

		setupViews();

		setupMenuExtras();
		
		FlurryAgent.logEvent("Menu_About");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_menu);
	}

	@Override
	public void onBackPressed() {
		// Go back to main menu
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

	public void viewCreditsDetailsPopup(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		// Both popups are created on first use and reused on later presses.
		if(creditsPopup == null) {
			creditsPopup = new 
					OneButtonDialog(this, R.string.credits_txt, R.string.credits_title);
		}
		creditsPopup.show();
		// Every press repeats the achievement toast, sets the clicked flag and saves local data.
		// Nothing here checks whether this was already done.
		showAchievementToast(AchievementType.MISATOR, 1);
		LocalUserData localUserData = LocalUserData.get(this);
		localUserData.setMisaTorClicked();
		localUserData.save();
		FlurryAgent.logEvent("Click_MisaTor");
	}

	public void viewThanksPopup(View btn) {
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		if(thanksPopup == null) {
			thanksPopup = new 
					OneButtonDialog(this, R.string.specialthanks_msg, R.string.specialthanks_btn);
		}
		thanksPopup.show();
		FlurryAgent.logEvent("Click_Thanks");
	}

	public void onMoreGamesPressed(View btn) {
		// Opens the store app on a search for the publisher's games rather than on a single
		// listing.
		EngineUtils.openMarket(this, "market://search?q=pub:\"Example Studio\"");
		FlurryAgent.logEvent("Click_MoreGames");
	}

	public void onWebsiteLinkPressed(View btn) {
		EngineUtils.openUrl(this, "http://www.studio.example");
		FlurryAgent.logEvent("Click_Website");
	}

	public void onFacebookLinkPressed(View btn) {
		EngineUtils.openFacebook(this, "FACEBOOK_PAGE_ID", "examplestudio");
		FlurryAgent.logEvent("Click_Facebook");
	}

	public void onTwitterLinkPressed(View btn) {
		EngineUtils.openUrl(this, "http://twitter.com/ExampleStudio");
		FlurryAgent.logEvent("Click_Twitter");
	}

}
