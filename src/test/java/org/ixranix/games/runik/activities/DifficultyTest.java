/*
 * Resumes a saved game that already counts 248 green glyphs destroyed, with a red pair on the top
 * row and five reds on the bottom row. Destroying the five reds pushes the count past the point
 * where difficulty becomes medium, which shows the new-difficulty and combo messages. A second
 * move then checks that scoring after the rise uses the higher multiplier.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.Difficulty;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.TileType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTest {

    @Test
    public void difficultyRisesWithTheGlyphsDestroyedAndCombosFollowTheThresholds() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        GameScore score = new GameScore();
        score.addGlyphs(TileType.GREEN, 248);
        Play.saveGame(score, new int[6], "RRBGBGBG", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "GBGBGBGB",
                "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "RRRRRBGB");
        GameActivity game = Play.resume(menu);

        // Row 8, column 0 starts the run of five reds, which takes the total from 248 to 253 and
        // scores 200.
        Play.destroy(game, 8, 0);
        Play.idle(100);
        assertEquals(Difficulty.MEDIUM, GameActivity.getDifficulty());
        assertEquals(game.getString(R.string.newdiff_dtxt), game.diffMsgText.getText().toString());
        assertEquals(game.getString(R.string.combomsg0_dtxt), game.bonusMsgText.getText().toString());
        assertEquals(200, game.gameState.score);
        // The 2 s wait lets the columns fall, bringing the top pair down one row before the next
        // destroy.
        Play.idle(2000);

        // The pair fell one row; at medium difficulty it scores twice 10 * 2 * 1.
        Play.destroy(game, 1, 0);
        Play.idle(2000);
        // 200 from the first move plus 2 * 20 from the pair gives 240.
        assertEquals(240, game.gameState.score);
    }
}
