/*
 * Stores one game's stats and the help-shown flag, then opens the profile from the main menu and
 * checks the numbers it shows. Its reset button asks for confirmation each time. The right button
 * resets only the help flag and keeps the score; the left one resets everything, and reloading the
 * preferences confirms that the reset was saved.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.ixranix.games.runik.userdata.TileType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheStatsAndResetsHelpOrAllAfterConfirmation() throws Exception {
        Play.freshInstall();
        LocalUserData data = LocalUserData.get(Play.app());
        GameScore played = new GameScore();
        played.score = 4200;
        played.bestGlyphsCombo = 9;
        played.glyphsFreed = 5;
        played.addGlyphs(TileType.RED, 30);
        // No timed game is added, so the timed best reads 0 on the profile.
        data.addGameStats(played);
        data.setGameHelpShown();
        data.saveHelpPopups();
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.profile_btn);
        ProfileActivity profile = Play.next(menu);

        assertEquals("4200", Play.text(profile, R.id.bestScoreText));
        assertEquals("0", Play.text(profile, R.id.bestScoreTimedText));
        assertEquals("9", Play.text(profile, R.id.bestComboText));
        assertEquals("30", Play.text(profile, R.id.runesDestText));
        assertEquals("5", Play.text(profile, R.id.runesFreedText));

        Play.press(profile, R.string.reset_btn);
        assertEquals(profile.getString(R.string.resetProfileConfirmMsg), Play.text(Play.dialog(), R.id.message));
        Play.click(Play.dialog(), R.id.rightButton);
        assertFalse(data.isGameHelpShown());
        assertEquals("4200", Play.text(profile, R.id.bestScoreText));

        Play.press(profile, R.string.reset_btn);
        Play.click(Play.dialog(), R.id.leftButton);
        assertEquals("0", Play.text(profile, R.id.bestScoreText));
        assertEquals("0", Play.text(profile, R.id.runesDestText));
        // Reloading reads the preferences again, so the zero highscore is known to be written, not
        // only held in memory.
        LocalUserData.reload(Play.app());
        assertEquals(0, LocalUserData.get(Play.app()).getHighscore());
    }
}
