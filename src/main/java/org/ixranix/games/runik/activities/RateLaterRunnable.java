/*
 * Handles the user postponing the rate prompt by storing, under nb_launch_before_popup, the launch
 * count given at construction plus three, then committing it.
 */
package org.ixranix.games.runik.activities;

import android.content.SharedPreferences;
import android.util.Log;

import org.ixranix.games.runik.GameConfig;

final class RateLaterRunnable implements Runnable {

    final BaseRunikActivity activity;
    private final int launchCount;
    private final SharedPreferences preferences;

    RateLaterRunnable(BaseRunikActivity activity,int theNbLaunch,SharedPreferences theSharedPreferences) {
	this.activity = activity;
	this.launchCount = theNbLaunch;
	preferences = theSharedPreferences;
    }

    public void run() {
	// For example, a launch count of 5 stores 8; the sum is not clamped, so it overflows only near
	// Integer.MAX_VALUE.
	final int lNextTimePopup = launchCount + 3;
	final SharedPreferences.Editor editor = preferences.edit();
	editor.putInt("nb_launch_before_popup",
		    lNextTimePopup);
	editor.commit();
	if (GameConfig.verboseLogging) {
	    Log.d("BaseRunikActivity","showPleaseRatePopupIfNeeded() -> user rate later at lNextTimePopup=" + lNextTimePopup + " launches");
	}
	if (onDone != null) {
	    onDone.run();
	}
    }
    private final Runnable onDone = null;
}
