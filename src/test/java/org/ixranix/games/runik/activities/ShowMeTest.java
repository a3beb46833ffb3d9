/*
 * With 26 relax players and this player ranked 18th, show me loads a page beginning at rank 11.
 * The timed list holds only the one timed score. In timed mode, where this player has no score,
 * show me answers with the not-on-list message.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowMeTest {

    @Test
    public void showMeFindsThePlayersPageOrSaysItIsNotOnTheModesList() throws Exception {
        HighscoresActivity screen = Play.highscores(Play.twentySixPlayers());

        screen.loadRangeForUser(screen.showMeButton);
        Play.idle(10);
        assertEquals("11 -  Rival11 1900", Play.row(screen, 0));

        screen.selectTimedMode(screen.timedModeButton);
        Play.idle(10);
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals("1 -  Speedy 800", Play.row(screen, 0));
        // The button of the mode being shown is unclickable, and the other mode's button is
        // clickable.
        assertFalse(screen.timedModeButton.isClickable());
        assertTrue(screen.relaxModeButton.isClickable());
        screen.loadRangeForUser(screen.showMeButton);
        Play.idle(10);
        assertEquals(screen.getString(R.string.error_message_not_on_highscore_list), Play.text(Play.dialog(), R.id.message));
    }
}
