/*
 * Handles the user choosing to rate: opens the game's store page, then stores -1 under
 * nb_launch_before_popup and commits it.
 */
package org.ixranix.games.runik.activities;

import android.content.SharedPreferences;
import android.util.Log;

import org.ixranix.engine.EngineUtils;
import org.ixranix.games.runik.GameConfig;

final class RateAppRunnable implements Runnable {

    final BaseRunikActivity activity;
    private final SharedPreferences preferences;

    RateAppRunnable(BaseRunikActivity activity,SharedPreferences theSharedPreferences) {
	this.activity = activity;
	this.preferences = theSharedPreferences;
    }

    public void run() {
	EngineUtils.openMarket(activity, "market://details?id=org.ixranix.games.runik");
	final SharedPreferences.Editor editor = preferences.edit();
	// Unlike the rate-later path, which stores a launch count three ahead, this value is negative.
	editor.putInt("nb_launch_before_popup",
		    -1);
	editor.commit();
	if (GameConfig.verboseLogging) {
	    Log.d("BaseRunikActivity","showPleaseRatePopupIfNeeded() -> user go rate !");
	}
	if (onDone != null) {
	    onDone.run();
	}
    }
    private final Runnable onDone = null;
}
