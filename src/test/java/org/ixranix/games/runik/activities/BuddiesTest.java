/*
 * Drives the highscores screen's buddy feature through a launched app, where long presses on list
 * rows open prompts whose answers lead to message dialogs the test reads back. Two scores are
 * submitted, one named and one with a null name, and then the highscores list is opened from the
 * menu. The longPress helper goes through the list's own long-click listener, so each step runs
 * the same handler a real press would. The steps run in a set order: add Alice twice, switch to
 * the buddies board, then open two remove prompts before answering either.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.ListView;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BuddiesTest {

    /**
     * Calls the listener directly with a null view and the position doubling as the row id, then
     * idles so posted dialog work has run before the caller inspects it.
     */
    private static void longPress(HighscoresActivity screen, int position) {
        ListView list = screen.listView;
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        Play.idle(10);
    }

    @Test
    public void aLongPressAddsOrRemovesABuddyAndTellsWhatHappened() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.submit("Alice", 900, 0);
        Play.submit(null, 500, 0);
        HighscoresActivity screen = Play.highscores(menu);

        longPress(screen, 0);
        Play.click(Play.dialog(), R.id.leftButton);
        assertEquals("Alice is now your buddy.", Play.text(Play.dialog(), R.id.message));
        longPress(screen, 0);
        Play.click(Play.dialog(), R.id.leftButton);
        assertEquals("Alice is already your buddy.", Play.text(Play.dialog(), R.id.message));
        // A long press on the second row, the score submitted with no name, leaves the latest
        // dialog the same one, so that row opens no buddy prompt.
        Dialog last = Play.dialog();
        longPress(screen, 1);
        assertSame(last, Play.dialog());

        screen.leaderboardSpinner.performClick();
        // Item 3 of the leaderboard choice list selects the buddies board, as the buddies help
        // message and the row count of 2 asserted next confirm.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        Play.idle(10);
        assertEquals(screen.getString(R.string.highscores_buddies_helpBuddies_msg), screen.contextualMessageText.getText().toString());
        assertEquals(2, screen.listView.getAdapter().getCount());

        longPress(screen, 0);
        // Both remove prompts are opened before either is answered, so the second one is acted on
        // after Alice is already gone.
        Dialog removeOnce = Play.dialog();
        longPress(screen, 0);
        Dialog removeTwice = Play.dialog();
        Play.click(removeOnce, R.id.leftButton);
        assertEquals("Alice was removed from your buddies.", Play.text(Play.dialog(), R.id.message));
        Play.click(Play.dialog(), R.id.rightButton);
        assertEquals(1, screen.listView.getAdapter().getCount());
        // The stale second prompt now reports that Alice is no longer a buddy instead of removing
        // her again.
        Play.click(removeTwice, R.id.leftButton);
        assertEquals("Alice is not your buddy any more.", Play.text(Play.dialog(), R.id.message));
    }
}
