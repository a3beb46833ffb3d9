/*
 * Exercises the Scoreloop profile dialog opened from the highscores screen. It loads the generated
 * login, refuses four bad name or email pairs with their own messages, and stays open after each.
 * After a network failure it retries once the network is back. The submit helper clicks the update
 * button and reads the reply, closing it so each next reply is a fresh popup.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreloopProfileTest {

    /** Submits a name and email and reads the answer, closing it unless it offers a retry. */
    private static String submit(HighscoresActivity screen, Dialog profile, String name, String email) {
        ((EditText) profile.findViewById(R.id.name)).setText(name);
        ((EditText) profile.findViewById(R.id.email)).setText(email);
        Play.click(profile, R.id.update_profile_button);
        String message = Play.text(Play.dialog(), R.id.message);
        // The network error popup offers a retry with its left button, so it stays open for the
        // caller to click.
        if (!message.equals(screen.getString(R.string.error_message_network))) {
            Play.closeMessage(screen);
        }
        return message;
    }

    @Test
    public void theProfileLoadsSubmitsAndExplainsEachRefusal() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.submit("Alice", 900, 0);
        // An earlier score and a registered user give the service a taken name and a taken email
        // to collide with.
        Play.register("Bob", "bob@example.org");
        HighscoresActivity screen = Play.highscores(menu);

        screen.showScoreloopProfile(screen.showMeButton);
        Play.idle(10);
        Dialog profile = Play.dialog();
        assertTrue(profile.isShowing());
        assertTrue(((EditText) profile.findViewById(R.id.name)).getText().toString().startsWith("Player_"));

        assertEquals(screen.getString(R.string.error_message_invalid_email_format), submit(screen, profile, "Zed", "zed@example"));
        assertEquals(screen.getString(R.string.error_message_invalid_name_format), submit(screen, profile, "Z", "zed@example.org"));
        // The taken-name and taken-email refusals hold even when only the letter case differs from
        // the stored name or email.
        assertEquals(screen.getString(R.string.error_message_name_already_taken), submit(screen, profile, "alice", "zed@example.org"));
        assertEquals(screen.getString(R.string.error_message_email_already_taken), submit(screen, profile, "Zed", "BOB@example.org"));
        assertTrue(profile.isShowing());

        Play.network(false);
        assertEquals(screen.getString(R.string.error_message_network), submit(screen, profile, "Zed", "zed@example.org"));
        Play.network(true);
        // The left button retries with the same name and email now that the network is on; success
        // closes the profile dialog.
        Play.click(Play.dialog(), R.id.leftButton);
        assertFalse(profile.isShowing());
        assertEquals("Your profile was updated: your name is now Zed and your email is zed@example.org.",
                Play.text(Play.dialog(), R.id.message));

        screen.showScoreloopProfile(screen.showMeButton);
        Play.idle(10);
        assertEquals("Zed", ((EditText) Play.dialog().findViewById(R.id.name)).getText().toString());
    }
}
