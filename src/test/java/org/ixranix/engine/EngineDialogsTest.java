/*
 * Checks the two engine dialogs on a Robolectric activity. The confirmation dialog must show its
 * title and message strings, run only the action of the clicked button and then close. The
 * one-button dialog, given a null action and -1 for the title, must hide its right button and its
 * title while still showing the message.
 */
package org.ixranix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the text of a TextView in the dialog by id; an id that is missing or not a TextView
     * fails with NullPointerException or ClassCastException.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmationShowsItsTextsAndRunsOnlyTheClickedAction() {
        AtomicInteger yes = new AtomicInteger();
        AtomicInteger no = new AtomicInteger();
        // The message comes before the title in the arguments, the reverse of the order the
        // assertions below check them.
        ConfirmationDialog dialog = new ConfirmationDialog(activity, R.string.quitRunikConfirmMsg,
                R.string.exit_popupTitle, yes::incrementAndGet, no::incrementAndGet);
        dialog.show();

        assertEquals(activity.getString(R.string.exit_popupTitle), text(dialog, R.id.title));
        assertEquals(activity.getString(R.string.quitRunikConfirmMsg), text(dialog, R.id.message));
        // The counters show that leftButton runs the first action and leaves the second untouched.
        dialog.findViewById(R.id.leftButton).performClick();

        assertEquals(1, yes.get());
        assertEquals(0, no.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNullActionHidesItsButtonAndNoTitleHidesTheTitle() {
        // The assertion on R.id.title below shows that -1 yields no title.
        OneButtonDialog dialog = new OneButtonDialog(activity, R.string.error_message_network, -1, null);

        assertEquals(View.GONE, dialog.getRightButton().getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals(activity.getString(R.string.error_message_network), text(dialog, R.id.message));
    }
}
