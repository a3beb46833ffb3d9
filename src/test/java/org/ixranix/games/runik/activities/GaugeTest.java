/*
 * Tests the colour bonus gauges on a fixed board with four reds and no blues. The gauge array
 * passed to saveGame holds red first and blue second, as the assertions show, and 40 is the value
 * that counts as full here. A click on a full gauge whose colour is on the board destroys every
 * glyph of that colour, resets the gauge to 0 and records one use. A gauge at 39 does nothing, and
 * a full gauge whose colour is absent stays full and plays the forbidden sound.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.TileType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaugeTest {

    /**
     * The reds sit at both ends of row 0, at column 3 of row 2 and at the end of row 8, which
     * makes 4 in all and matches the count asserted after the bonus.
     */
    private static final String[] BOARD = {"RGYGYGYR", "YGYGYGYG", "GYGRGYGY", "YGYGYGYG", "GYGYGYGY",
        "YGYGYGYG", "GYGYGYGY", "YGYGYGYG", "GYGYGYGR"};

    @Before
    public void install() throws Exception {
        Play.freshInstall();
    }

    @Test
    public void aFullGaugeDestroysEveryGlyphOfItsColourAndEmpties() throws Exception {
        MainMenuActivity menu = Play.launch();
        Play.saveGame(new GameScore(), new int[] {40, 0, 0, 0, 0, 0}, BOARD);
        GameActivity game = Play.resume(menu);

        game.findViewById(R.id.redBonusGauge).performClick();
        Play.idle(2000);

        assertFalse(Play.board(game).contains("R"));
        assertEquals(0, game.bonusGauges.get(TileType.RED).getCurrentValue());
        assertEquals(Integer.valueOf(1), game.gameState.bonusUsed.get(TileType.RED));
        assertEquals(4, game.gameState.getGlyphsDestroyed(TileType.RED));
    }

    @Test
    public void aGaugeNotFullDoesNothingAndAFullOneWithoutItsColourStaysFull() throws Exception {
        MainMenuActivity menu = Play.launch();
        Play.saveGame(new GameScore(), new int[] {39, 40, 0, 0, 0, 0}, BOARD);
        GameActivity game = Play.resume(menu);

        game.findViewById(R.id.redBonusGauge).performClick();
        game.findViewById(R.id.blueBonusGauge).performClick();
        Play.idle(2000);

        // The board is unchanged, so neither click destroyed anything.
        assertEquals(String.join("\n", BOARD), Play.board(game));
        assertEquals(39, game.bonusGauges.get(TileType.RED).getCurrentValue());
        assertEquals(40, game.bonusGauges.get(TileType.BLUE).getCurrentValue());
        assertTrue(Play.played(R.raw.runik_forbidden));
    }
}
