/*
 * Plays moves on saved 9-row, 8-column boards given as row strings from the top. Letters are glyph
 * colours, J is a joker, '.' is an empty cell, and a lowercase letter is frozen, as the thawed
 * yellow and the frozen refill show. A first touch selects a connected same-colour group and a
 * touch on a selected glyph destroys it. After that the columns fall, and the score, gauges and
 * counters update once the idle lets the animations finish. The four tests cover a normal move, a
 * lone glyph and jokers, a board left without moves, and a board cleared completely.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.ixranix.engine.InputLock;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.TileType;
import org.ixranix.games.runik.views.GlyphState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridPlayTest {

    /**
     * All gauges start at 0, so any gauge value read after a move comes from that move alone.
     */
    private static final int[] EMPTY_GAUGES = {0, 0, 0, 0, 0, 0};

    @Before
    public void install() throws Exception {
        Play.freshInstall();
    }

    @Test
    public void aTouchSelectsAGroupAndASecondDestroysScoresAndDropsIt() throws Exception {
        MainMenuActivity menu = Play.launch();
        Play.saveGame(new GameScore(), EMPTY_GAUGES,
                "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "GBGBGBGB",
                "BGBGYGBG", "GBGBRBGB", "BGByRGBG", "GBYRRBGB");
        GameActivity game = Play.resume(menu);

        // The red at (7,4) joins the reds at (6,4), (8,3) and (8,4); the yellow at (8,2) is not
        // part of the group.
        Play.touch(game, 7, 4);
        assertEquals(GlyphState.SELECTED, Play.state(game, 8, 3));
        assertEquals(GlyphState.SELECTED, Play.state(game, 6, 4));
        assertEquals(GlyphState.NORMAL, Play.state(game, 8, 2));
        // The second touch lands on (8,3), a member of the selection, which destroys the group
        // instead of starting a new selection.
        Play.touch(game, 8, 3);
        Play.idle(2000);

        // Four reds: 10 * 4 * 3 points, the frozen yellow beside them thawed, both columns fell.
        assertEquals(String.join("\n", "GBG..BGB", "BGBB.GBG", "GBGG.BGB", "BGBBGGBG", "GBGGBBGB",
                "BGBBGGBG", "GBGGBBGB", "BGBBGGBG", "GBYYYBGB"), Play.board(game));
        assertEquals(120, game.gameState.score);
        assertEquals(4, game.gameState.totalGlyphsDestroyed());
        assertEquals(11, game.bonusGauges.get(TileType.RED).getCurrentValue());
        assertEquals("120", Play.text(game, R.id.scoreText));
    }

    /**
     * Alternating rows leave no two matching neighbours, so the only possible moves are on the
     * last row.
     */
    private static final String CHECKERS = "GBGBGBGB";
    private static final String CHECKERS2 = "BGBGBGBG";

    @Test
    public void aLoneGlyphSelectsNothingAndJokersJoinAGroup() throws Exception {
        MainMenuActivity menu = Play.launch();
        Play.saveGame(new GameScore(), EMPTY_GAUGES, CHECKERS, CHECKERS2, CHECKERS, CHECKERS2, CHECKERS,
                CHECKERS2, CHECKERS, CHECKERS2, "RJRBGBGB");
        GameActivity game = Play.resume(menu);

        // (0,0) has no same-colour neighbour, so it stays normal and the unselect sound plays.
        Play.touch(game, 0, 0);
        assertEquals(GlyphState.NORMAL, Play.state(game, 0, 0));
        assertTrue(Play.played(R.raw.runik_unselect_rune));
        // The joker at (8,1) links the reds at (8,0) and (8,2) into a group of three, while the
        // green at (7,1) above the joker stays out.
        Play.touch(game, 8, 0);
        assertEquals(GlyphState.SELECTED, Play.state(game, 8, 1));
        assertEquals(GlyphState.SELECTED, Play.state(game, 8, 2));
        assertEquals(GlyphState.NORMAL, Play.state(game, 7, 1));
        Play.touch(game, 8, 1);
        Play.idle(2000);

        // Two reds and a joker: (1 joker + 1) * 10 * 3 * 2 points.
        assertEquals(120, game.gameState.score);
        assertEquals(1, game.gameState.getGlyphsDestroyed(TileType.JOKER));
        assertEquals(1, game.gameState.bestJokerCombo);
        // The best glyph combo counts the joker too, giving 2 reds + 1 joker = 3.
        assertEquals(3, game.gameState.bestGlyphsCombo);
    }

    @Test
    public void aBoardWithoutMovesFreezesAndRefills() throws Exception {
        MainMenuActivity menu = Play.launch();
        // The red pair is the only move. Once it is gone the lowercase rows have no match, so the
        // board is refilled and the remaining glyphs freeze.
        Play.saveGame(new GameScore(), EMPTY_GAUGES, "........", "........", "........", "........",
                "RRgbgbgb", "bgbgbgbg", "gbgbgbgb", "bgbgbgbg", CHECKERS);
        GameActivity game = Play.resume(menu);

        Play.destroy(game, 4, 0);
        Play.idle(3000);

        String board = Play.board(game);
        assertFalse(board, board.contains("."));
        // The bottom row, uppercase when saved, is now frozen, which shows that the old glyphs
        // were frozen.
        assertEquals("gbgbgbgb", board.split("\n")[8]);
        // 4 rows of 8 plus 4 newlines, plus 2, covers the empty top rows and the two cells freed
        // on row 4; the new glyphs there are not frozen.
        assertEquals(board.substring(0, 4 * 9 + 2).toUpperCase(), board.substring(0, 4 * 9 + 2));
        assertTrue(Play.played(R.raw.runik_newgrid));
        // The input lock is released once the refill ends, so the board takes touches again.
        assertFalse(InputLock.isLocked());
    }

    @Test
    public void anEmptiedBoardIsAPerfectMoveAndRefills() throws Exception {
        MainMenuActivity menu = Play.launch();
        String empty = "........";
        // A single red pair is all the board holds, so destroying it empties the board.
        Play.saveGame(new GameScore(), EMPTY_GAUGES, empty, empty, empty, empty, empty, empty, empty, empty, "RR......");
        GameActivity game = Play.resume(menu);

        Play.destroy(game, 8, 0);
        // The perfect message is checked at 600 ms, while it is still shown, before the longer
        // idle.
        Play.idle(600);
        assertEquals(game.getString(R.string.perfect_dtxt), game.perfectMsgText.getText().toString());
        Play.idle(3000);

        assertEquals(1, game.gameState.perfectCount);
        assertEquals("2x", Play.text(game, R.id.perfectText));
        assertTrue(Play.played(R.raw.runik_perfect));
        assertFalse(Play.board(game).contains("."));
    }
}
