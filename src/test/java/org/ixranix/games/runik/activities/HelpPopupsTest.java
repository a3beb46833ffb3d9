/*
 * Resumes a saved game on a fresh install, where the start help shows first. Touching the joker
 * group while that help is open does not replace it; the joker help waits and shows only after the
 * start help is closed. After that, the same touches do not bring the joker help back.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPopupsTest {

    @Test
    public void firstTimeHelpQueuesBehindTheOneShownAndShowsOnce() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.saveGame(new GameScore(), new int[6], "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "GBGBGBGB",
                "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "RJRBGBGB");
        GameActivity game = Play.resume(menu);
        Dialog first = Play.dialog();
        assertEquals(game.getString(R.string.help_start_title), Play.text(first, R.id.title));

        Play.touch(game, 8, 0);
        // The joker help is held back while the start help stays on screen.
        assertSame(first, Play.dialog());
        Play.click(first, R.id.rightButton);
        Dialog joker = Play.dialog();
        assertEquals(game.getString(R.string.help_joker_title), Play.text(joker, R.id.title));
        Play.click(joker, R.id.rightButton);
        assertFalse(joker.isShowing());

        // Touching the lone glyph first gives the next touch at (8,0) a fresh selection of the
        // joker group.
        Play.touch(game, 0, 0);
        Play.touch(game, 8, 0);
        // The latest dialog is still the closed joker help, so no new popup opened.
        assertSame(joker, Play.dialog());
    }
}
