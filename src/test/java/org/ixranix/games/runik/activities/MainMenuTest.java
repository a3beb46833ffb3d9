/*
 * Checks that each main menu button reaches its screen, that play opens the mode choice, that
 * share builds its text with a link, and that exit asks before finishing. The second test launches
 * the app over and over and follows the rating popup, whose counters live in rate_preferences.
 * There is no popup on launches 1 to 3, one on launch 4, and choosing later moves the next one to
 * launch 7. Rating opens the store page and stops the popup.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void everyButtonReachesItsScreenAndBackAsksBeforeLeaving() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();

        Play.press(menu, R.string.leaderboard_btn);
        assertEquals(HighscoresActivity.class.getName(), Play.started(menu));
        Play.press(menu, R.string.achievements_btn);
        assertEquals(AchievementActivity.class.getName(), Play.started(menu));
        Play.press(menu, R.string.profile_btn);
        assertEquals(ProfileActivity.class.getName(), Play.started(menu));
        Play.press(menu, R.string.settings_btn);
        assertEquals(SettingsActivity.class.getName(), Play.started(menu));
        Play.press(menu, R.string.play_btn);
        assertEquals(menu.getString(R.string.mode_choice), Play.text(Play.dialog(), R.id.message));
        // The mode dialog is closed, so the next Play.dialog() call returns the exit prompt.
        Play.click(Play.dialog(), R.id.bottomButton);

        Play.press(menu, R.string.share_btn);
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(menu.getString(R.string.share_message) + "\nhttp://studio.example/share/runik.php?hl=en", text);
        // The share text has no unfilled placeholder.
        assertFalse(text, text.contains("{0}"));

        Play.press(menu, R.string.exit_popupTitle);
        assertEquals(menu.getString(R.string.quitRunikConfirmMsg), Play.text(Play.dialog(), R.id.message));
        // Exit does not happen at once: the menu keeps running until the prompt is confirmed.
        assertFalse(menu.isFinishing());
        Play.click(Play.dialog(), R.id.leftButton);
        assertTrue(menu.isFinishing());
    }

    /**
     * Holds the menu from the latest launch, so a test can read the activity started after
     * answering the popup.
     */
    private MainMenuActivity menu;

    /** Launches the app, waits for the menu's refresh and answers the rating popup it shows, if any. */
    private Dialog ratePopupAtLaunch() throws Exception {
        menu = Play.launch();
        Dialog before = Play.dialog();
        Play.idle(600);
        Dialog after = Play.dialog();
        // A dialog counts as the rating popup only if it is new after the 600 ms wait and its
        // message is the rating text, so any other popup at launch returns null.
        boolean asked = after != before && Play.text(after, R.id.message).equals(menu.getString(R.string.rate_content));
        return asked ? after : null;
    }

    @Test
    public void theRatePopupComesOncePerLaunchFromTheFourthUntilRated() throws Exception {
        Play.freshInstall();
        SharedPreferences rate = Play.app().getSharedPreferences("rate_preferences", Context.MODE_PRIVATE);
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals(null, ratePopupAtLaunch());
        }
        Dialog popup = ratePopupAtLaunch();
        assertTrue(popup != null);
        Play.click(popup, R.id.rightButton);
        // Choosing later stores 7, so launches 5 and 6 pass without the popup and launch 7 shows
        // it.
        assertEquals(7, rate.getInt("nb_launch_before_popup", 0));

        assertEquals(null, ratePopupAtLaunch());
        assertEquals(null, ratePopupAtLaunch());
        popup = ratePopupAtLaunch();
        assertTrue(popup != null);
        Play.click(popup, R.id.leftButton);
        assertEquals("market://details?id=org.ixranix.games.runik", shadowOf(menu).getNextStartedActivity().getDataString());
        // Once the user has rated, the popup does not return on launch 8.
        assertEquals(null, ratePopupAtLaunch());
    }
}
