/*
 * Checks the highscores list for the 26 scores from Play.twentySixPlayers. It shows pages of 10
 * rows that each read rank, name and score. The paging buttons are enabled according to where the
 * page sits in the list, and the player's row has a dark background. The second test makes the
 * last-page request fail with the network off, then switches modes and pages again once the
 * network is back.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighscoresTest {

    /**
     * Builds a row view through the adapter and reads its ColorDrawable colour; a row with another
     * kind of background would throw ClassCastException here.
     */
    private static int background(HighscoresActivity screen, int position) {
        return ((ColorDrawable) screen.listView.getAdapter().getView(position, null, screen.listView).getBackground()).getColor();
    }

    @Test
    public void theListShowsRankNameAndScorePageByPageWithThePlayersRowMarked() throws Exception {
        HighscoresActivity screen = Play.highscores(Play.twentySixPlayers());
        assertEquals(10, screen.listView.getAdapter().getCount());
        assertEquals("1 -  Rival01 2900", Play.row(screen, 0));
        assertFalse(screen.loadPrevButton.isEnabled());
        assertTrue(screen.loadNextButton.isEnabled());

        screen.loadNextRange(screen.loadNextButton);
        Play.idle(10);
        assertEquals("11 -  Rival11 1900", Play.row(screen, 0));
        // Position 7 on the second page is rank 18, the player's row, dimmed with alpha 153; the
        // row beside it stays transparent.
        assertEquals(Color.argb(153, 0, 0, 0), background(screen, 7));
        assertEquals(Color.TRANSPARENT, background(screen, 6));

        screen.loadLastRange(screen.loadLastButton);
        Play.idle(10);
        // The last page holds the final 10 of the 26 scores, ranks 17 to 26, rather than a short
        // page of 6 from rank 21.
        assertEquals("17 -  Rival17 1300", Play.row(screen, 0));
        // The name at rank 26 is Rival25, because the player's rank 18 shifts the later rivals
        // down by one.
        assertEquals("26 -  Rival25 500", Play.row(screen, 9));
        assertFalse(screen.loadNextButton.isEnabled());

        screen.loadPreviousRange(screen.loadPrevButton);
        Play.idle(10);
        // Going back from rank 17 steps 10 ranks to rank 7, not to a page boundary at 11.
        assertEquals("7 -  Rival07 2300", Play.row(screen, 0));
        screen.loadListFromStart(screen.loadFirstButton);
        Play.idle(10);
        assertEquals("1 -  Rival01 2900", Play.row(screen, 0));
    }

    @Test
    public void backOnAFailedLastPageRequestLeavesTheListLoading() throws Exception {
        HighscoresActivity screen = Play.highscores(Play.twentySixPlayers());
        Play.network(false);
        screen.loadLastRange(screen.loadLastButton);
        Play.idle(10);
        // With the network off, the last-page request shows the network error dialog.
        assertEquals(screen.getString(R.string.error_message_network), Play.text(Play.dialog(), R.id.message));
        Play.click(Play.dialog(), R.id.rightButton);
        Play.network(true);

        screen.selectTimedMode(null);
        Play.idle(10);
        // The timed board loads its own list, and the relax board still pages from rank 11 after
        // the failed request.
        assertEquals("1 -  Speedy 800", Play.row(screen, 0));
        screen.selectRelaxMode(null);
        Play.idle(10);
        screen.loadNextRange(screen.loadNextButton);
        Play.idle(10);
        assertEquals("11 -  Rival11 1900", Play.row(screen, 0));
    }
}
