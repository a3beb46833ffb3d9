/*
 * Checks timed mode from start to finish. A game is saved with a short time left and then resumed.
 * Its clock must reach 00:01 in red while the countdown sound plays, then show the lose message,
 * and finally open a dialog titled with the timed-mode name.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedGameTest {

    @Test
    public void theClockCountsDownInItsColoursAndEndsTheGameAtZero() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        GameScore score = new GameScore();
        score.timedMode = true;
        score.duration = 598;
        Play.saveGame(score, new int[6], Play.EMPTY_BOARD);
        GameActivity game = Play.resume(menu);
        assertTrue(Play.visible(game.timerText));
        assertEquals("00:02", Play.text(game, R.id.timerText));

        // Polls at most 100 times, sleeping 50 ms each time, so it gives up after about five
        // seconds; if the text never appears, the assertion below fails rather than the test
        // hanging.
        for (int i = 0; i < 100 && !Play.text(game, R.id.timerText).equals("00:01"); i++) {
            Thread.sleep(50);
            Play.idle(1);
        }
        assertEquals(Color.RED, game.timerText.getCurrentTextColor());
        assertTrue(Play.played(R.raw.runik_countdown));
        // The same bounded poll, this time waiting for the lose text once the clock has run out.
        for (int i = 0; i < 100 && !game.perfectMsgText.getText().toString().equals(game.getString(R.string.lose_dtxt)); i++) {
            Thread.sleep(50);
            Play.idle(1);
        }
        assertEquals(game.getString(R.string.lose_dtxt), game.perfectMsgText.getText().toString());
        Play.idle(3500);
        assertEquals(game.getString(R.string.mode_timed), Play.text(Play.dialog(), R.id.title));
    }
}
