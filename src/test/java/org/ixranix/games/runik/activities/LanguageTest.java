/*
 * Opens the profile's language dialog, where the current locale button is shown pressed and cannot
 * be clicked. Choosing French finishes the profile screen and starts a new one that shows French
 * strings and marks French as current. The choice is saved in local user data, and a later launch
 * of the menu comes up in French.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void aChosenLanguageShowsTheScreenAgainInItAndStaysAcrossLaunches() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.profile_btn);
        ProfileActivity profile = Play.next(menu);

        Play.press(profile, R.string.language_label);
        Dialog languages = Play.dialog();
        assertTrue(languages.findViewById(R.id.enLocButton).isPressed());
        // The current language cannot be chosen again.
        assertFalse(languages.findViewById(R.id.enLocButton).isClickable());
        Play.click(languages, R.id.frLocButton);
        // The language change recreates the screen: this instance finishes and a new one is
        // started.
        assertTrue(profile.isFinishing());
        ProfileActivity french = Play.next(profile);
        assertEquals("Langue", french.getString(R.string.language_label));
        Play.press(french, R.string.language_label);
        assertTrue(Play.dialog().findViewById(R.id.frLocButton).isPressed());

        // Local data is reloaded so the locale checked is the saved one.
        LocalUserData.reload(Play.app());
        assertEquals("fr", LocalUserData.get(Play.app()).getSelectedLocale());
        MainMenuActivity relaunched = Play.launch();
        assertEquals("Jouer", relaunched.getString(R.string.play_btn));
        // No assertion follows; the press only has to complete without an exception in the French
        // menu.
        Play.press(relaunched, R.string.play_btn);
    }
}
