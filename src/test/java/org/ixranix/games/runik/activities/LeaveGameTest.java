/*
 * Covers three ways of leaving a game. With a score, back asks first, and quitting saves the
 * board, score, gauges, timed mode and duration, which the menu's resume button restores. Without
 * a score, back leaves at once and saves nothing. The game menu opens settings and help, and its
 * restart and quit items each need confirmation.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.ixranix.engine.views.HelpDialog;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.ixranix.games.runik.userdata.TileType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveGameTest {

    @Before
    public void install() throws Exception {
        Play.freshInstall();
    }

    @Test
    public void backWithAScoreAsksAndQuittingSavesTheGameForResume() throws Exception {
        MainMenuActivity menu = Play.launch();
        GameScore score = new GameScore();
        score.timedMode = true;
        // The gauge array sets the fourth entry, which the assertions show is the green gauge, to
        // 12; red starts at 0.
        Play.saveGame(score, new int[] {0, 0, 0, 12, 0, 0}, "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG",
                "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "RRBGBGBG");
        GameActivity game = Play.resume(menu);
        // Destroying the red pair on the bottom row scores 20 and raises the red gauge to 3 before
        // the game is left.
        Play.destroy(game, 8, 0);
        Play.idle(2000);
        // The board is captured after the columns have fallen, to compare with the resumed one.
        String board = Play.board(game);

        game.onBackPressed();
        Dialog ask = Play.dialog();
        assertEquals(game.getString(R.string.quitGameConfirmMsg), Play.text(ask, R.id.message));
        Play.click(ask, R.id.leftButton);
        assertTrue(game.isFinishing());
        // The game is closed and the menu brought back, which enables the resume button.
        Play.close(game);
        Play.back(menu);
        assertTrue(menu.findViewById(R.id.resumeButton).isEnabled());

        GameActivity resumed = Play.resume(menu);
        assertEquals(board, Play.board(resumed));
        assertEquals(20, resumed.gameState.score);
        assertEquals("20", Play.text(resumed, R.id.scoreText));
        assertEquals(12, resumed.bonusGauges.get(TileType.GREEN).getCurrentValue());
        assertEquals(3, resumed.bonusGauges.get(TileType.RED).getCurrentValue());
        assertTrue(Play.visible(resumed.timerText));
        // Only checks that the duration did not go back, since time may pass while resuming.
        assertTrue(resumed.gameState.duration >= game.gameState.duration);
    }

    @Test
    public void backWithoutAScoreLeavesWithoutSaving() throws Exception {
        MainMenuActivity menu = Play.launch();
        GameActivity game = Play.newGame(menu, false);

        game.onBackPressed();
        assertTrue(game.isFinishing());
        Play.close(game);
        // No score was made, so no game is kept for resume.
        assertFalse(LocalUserData.get(Play.app()).isResumeGameAvailable());
    }

    @Test
    public void theGameMenuOpensSettingsAndHelpAndRestartsOrQuits() throws Exception {
        MainMenuActivity menu = Play.launch();
        GameActivity game = Play.newGame(menu, false);

        shadowOf(game).clickMenuItem(R.id.showSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        shadowOf(game).clickMenuItem(R.id.showHelp);
        assertTrue(Play.dialog() instanceof HelpDialog);
        // The help is closed first, so Play.dialog() then returns the restart prompt.
        Play.click(Play.dialog(), R.id.bottomButton);

        shadowOf(game).clickMenuItem(R.id.restartGame);
        Play.click(Play.dialog(), R.id.leftButton);
        assertTrue(game.isFinishing());
        // Restart finishes this game and starts a new GameActivity, and the idle lets it settle
        // before its menu is used.
        GameActivity restarted = Play.next(game);
        Play.idle(2000);
        shadowOf(restarted).clickMenuItem(R.id.quitGame);
        Play.click(Play.dialog(), R.id.leftButton);
        assertTrue(restarted.isFinishing());
    }
}
