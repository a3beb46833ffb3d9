/*
 * Ends a relax game, waits for the session's generated login, and first submits the score offline,
 * retrying from the network error popup once online. The accepted score ranks first, earns the
 * TOP1000 achievement and turns the submit button into a link to the global scores. A prompt
 * naming the login then opens the profile dialog. A second click on that button starts the relax
 * highscores and finishes the game.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.scoreloop.client.android.core.model.Session;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitScoreTest {

    @Test
    public void aSubmittedScoreIsRankedAndItsButtonOpensTheHighscoresOfItsMode() throws Exception {
        GameActivity game = Play.endedGame();
        Dialog over = Play.dialog();
        // Three and a half seconds let the session's user be created, with a login of Player_
        // followed by digits.
        Play.idle(3500);
        String login = Session.getCurrentSession().getUser().getLogin();
        assertTrue(login, login.matches("Player_\\d+"));

        Play.network(false);
        Play.click(over, R.id.submitScoreButton);
        Dialog failed = Play.dialog();
        assertEquals(game.getString(R.string.error_message_network), Play.text(failed, R.id.message));
        Play.network(true);
        // The left button retries the submission now that the network is back.
        Play.click(failed, R.id.leftButton);
        Play.idle(100);

        assertEquals(game.getString(R.string.globalScores_btn), Play.text(over, R.id.submitScoreButton));
        assertEquals(1, LocalUserData.get(Play.app()).getTopHighscorePosition());
        assertTrue(AchievementManager.getInstance(Play.app()).getAchievement(AchievementType.TOP1000).achieved);
        Dialog prompt = Play.dialog();
        assertTrue(Play.text(prompt, R.id.message).contains(login));
        Play.click(prompt, R.id.leftButton);
        Play.idle(100);
        Dialog profile = Play.dialog();
        assertEquals(login, ((EditText) profile.findViewById(R.id.name)).getText().toString());
        Play.click(profile, R.id.cancelButton);

        Play.click(over, R.id.submitScoreButton);
        assertEquals(HighscoresActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Mode 0 is relax, the mode the ended game was played in.
        assertEquals(0, HighscoresActivity.mode);
        assertTrue(game.isFinishing());
    }
}
