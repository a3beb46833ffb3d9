/*
 * Walks from the main menu through settings into credits and checks each button there. The first
 * credits button shows the credits text and an achievement toast, and it raises a stored click
 * counter to 1. Special thanks shows its own message. The more-games button and the website,
 * social and short-message link handlers each start an activity whose data string is compared.
 * Each getNextStartedActivity call takes one started intent, so these checks must follow the order
 * of the presses.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @Test
    public void theCreditsShowTheirPopupsAndAchievementAndOpenTheLinks() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.settings_btn);
        SettingsActivity settings = Play.next(menu);
        Play.press(settings, R.string.credits_btn);
        CreditsActivity credits = Play.next(settings);

        Play.press(credits, R.string.credits_btn);
        assertEquals(credits.getString(R.string.credits_txt), Play.text(Play.dialog(), R.id.message));
        // The achievement toast uses a custom layout, so the achievement name is read from its
        // text view instead of from the toast text.
        TextView name = ShadowToast.getLatestToast().getView().findViewById(R.id.achievementToastText);
        assertEquals(credits.getString(R.string.misator_name), name.getText().toString());
        // Local data is reloaded before it is read, so the count checked is the one kept in
        // storage after the press.
        LocalUserData.reload(Play.app());
        assertEquals(1, LocalUserData.get(Play.app()).getMisaTorClicked());
        // Each message dialog is closed before the next press, so Play.dialog() then returns the
        // new dialog rather than this one.
        Play.click(Play.dialog(), R.id.rightButton);

        Play.press(credits, R.string.specialthanks_btn);
        assertEquals(credits.getString(R.string.specialthanks_msg), Play.text(Play.dialog(), R.id.message));
        Play.click(Play.dialog(), R.id.rightButton);

        Play.press(credits, R.string.btn_moregames);
        assertEquals("market://search?q=pub:\"Example Studio\"", shadowOf(credits).getNextStartedActivity().getDataString());
        // The link handlers are called directly with a null view instead of through a button.
        credits.onWebsiteLinkPressed(null);
        assertEquals("http://www.studio.example", shadowOf(credits).getNextStartedActivity().getDataString());
        credits.onFacebookLinkPressed(null);
        assertEquals("https://www.facebook.com/examplestudio", shadowOf(credits).getNextStartedActivity().getDataString());
        credits.onTwitterLinkPressed(null);
        assertEquals("http://twitter.com/ExampleStudio", shadowOf(credits).getNextStartedActivity().getDataString());
    }
}
