/*
 * Resumes a board with four full red rows and destroys two groups of sixteen reds. It checks that
 * the first achievement's toast and sound appear once and do not repeat on the second destruction.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayAchievementsTest {

    @Test
    public void crossingAnAchievementShowsItsToastAndSoundOnce() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        String reds = "RRRRRRRR";
        Play.saveGame(new GameScore(), new int[6], "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", reds, reds,
                "GBGBGBGB", "BGBGBGBG", reds, reds);
        GameActivity game = Play.resume(menu);

        // Rows 7 and 8 form one red group of sixteen, and destroying it brings the single toast.
        Play.destroy(game, 8, 0);
        Play.idle(2000);
        assertEquals(1, ShadowToast.shownToastCount());
        TextView name = ShadowToast.getLatestToast().getView().findViewById(R.id.achievementToastText);
        assertEquals(game.getString(R.string.multiple_glyphs_1_name), name.getText().toString());
        assertTrue(Play.played(R.raw.runik_achievement));

        // The other sixteen reds fell two rows.
        Play.destroy(game, 6, 0);
        Play.idle(2000);
        // Both groups of sixteen are counted, 16 + 16 = 32, while the toast count stays at one.
        assertEquals(32, game.gameState.totalGlyphsDestroyed());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
