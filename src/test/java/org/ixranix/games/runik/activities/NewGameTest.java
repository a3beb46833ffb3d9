/*
 * Starts a new game from the main menu twice. On a fresh install the mode dialog offers only
 * relax. Once a relax highscore and a saved game exist, it asks to discard the save and lets the
 * player pick timed. The test then checks that the timed clock reads 10:00 and the save is gone,
 * and that closing the first, relax, activity shuts down its timer executor.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Test
    public void playAsksForTheModeAndOffersTimedOnlyOnceARelaxHighscoreExists() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();

        // Any view serves as the click argument; with no saved game the mode choice shows, and
        // timed stays disabled until a relax highscore exists.
        menu.startNewGame(menu.findViewById(R.id.resumeButton));
        Dialog choice = Play.dialog();
        assertEquals(menu.getString(R.string.mode_choice), Play.text(choice, R.id.message));
        assertFalse(choice.findViewById(R.id.rightButton).isEnabled());
        Play.click(choice, R.id.leftButton);
        GameActivity relax = Play.next(menu);
        assertFalse(Play.visible(relax.timerText));

        GameScore played = new GameScore();
        played.score = 500;
        LocalUserData.get(Play.app()).addGameStats(played);
        // The saved board's content does not matter here: its presence alone turns the dialog's
        // message into the discard confirmation.
        Play.saveGame(new GameScore(), new int[6], Play.EMPTY_BOARD);
        menu.startNewGame(menu.findViewById(R.id.resumeButton));
        choice = Play.dialog();
        assertEquals(menu.getString(R.string.discardGameConfirmMsg), Play.text(choice, R.id.message));
        assertTrue(choice.findViewById(R.id.rightButton).isEnabled());
        Play.click(choice, R.id.rightButton);
        GameActivity timed = Play.next(menu);
        assertTrue(Play.visible(timed.timerText));
        assertEquals("10:00", Play.text(timed, R.id.timerText));
        assertFalse(LocalUserData.get(Play.app()).isResumeGameAvailable());

        // The system takes the relax game away: its clock stops with it.
        Play.close(relax);
        // The executor is a private field, so reflection reads it from the closed relax activity.
        Field clock = GameActivity.class.getDeclaredField("timerExecutor");
        clock.setAccessible(true);
        assertTrue(((ExecutorService) clock.get(relax)).isShutdown());
    }
}
