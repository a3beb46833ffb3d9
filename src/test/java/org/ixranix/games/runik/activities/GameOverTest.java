/*
 * Checks the game-over dialog of a game ended by Play.endedGame. The result is already recorded
 * when the dialog opens: a highscore of 40, 2 glyphs destroyed, no game to resume, and the LOSER
 * achievement. The score then counts up to 40 with play-again disabled, and once the count-up ends
 * every button works. A touch on the dialog cuts the count-up short. GameConfig.birthdayDate is
 * static and shared by all tests, so the first test swaps it only around the call that ends the
 * game.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void theScoreCountsUpIsRecordedOnceAndTheButtonsComeAfter() throws Exception {
        // The birthday's day of the month, but another month: no birthday.
        Calendar birthday = GameConfig.birthdayDate;
        GameConfig.birthdayDate = Calendar.getInstance();
        GameConfig.birthdayDate.add(Calendar.MONTH, 6);
        GameActivity game = Play.endedGame();
        // The saved date is put back before any assertion, so later tests see the usual birthday
        // date.
        GameConfig.birthdayDate = birthday;
        Dialog dialog = Play.dialog();
        assertEquals(game.getString(R.string.mode_relax), Play.text(dialog, R.id.title));
        // Play again stays disabled while the score is still counting up.
        assertFalse(dialog.findViewById(R.id.playAgainButton).isEnabled());
        assertEquals(40, LocalUserData.get(Play.app()).getHighscore());
        assertEquals(2, LocalUserData.get(Play.app()).getTotalGlyphsDestroyed());
        assertFalse(LocalUserData.get(Play.app()).isResumeGameAvailable());
        assertTrue(AchievementManager.getInstance(Play.app()).getAchievement(AchievementType.LOSER).achieved);
        assertFalse(AchievementManager.getInstance(Play.app()).getAchievement(AchievementType.RUNIK_BIRTHDAY).achieved);
        assertEquals(0, LocalUserData.get(Play.app()).getPlayedDuringBirthday());

        // 3.5 s is long enough for the count-up to reach 40 and enable all four buttons.
        Play.idle(3500);
        assertEquals("40", Play.text(dialog, R.id.finalScoreText));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.newHighscoreTextView).getVisibility());
        for (int id : new int[] {R.id.submitScoreButton, R.id.shareScoreButton, R.id.playAgainButton, R.id.closeGameoverDialogButton}) {
            assertTrue(dialog.findViewById(id).isEnabled());
        }

        Play.click(dialog, R.id.shareScoreButton);
        // The share button starts a chooser, so the real share intent is the EXTRA_INTENT inside
        // the started one.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only a substring is checked, and the text is passed as the assertion message so a
        // failure shows the whole text.
        assertTrue(text, text.contains("?s=NDA=&hl=en"));
        Play.click(dialog, R.id.closeGameoverDialogButton);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aTouchEndsTheCountUpAndPlayAgainStartsANewGame() throws Exception {
        GameActivity game = Play.endedGame();
        Dialog dialog = Play.dialog();
        Play.idle(500);
        // The touch comes 500 ms in, while the count-up is still running, yet the final score and
        // the play-again button are ready right away.
        Play.touchDialog(dialog);

        assertEquals("40", Play.text(dialog, R.id.finalScoreText));
        assertTrue(dialog.findViewById(R.id.playAgainButton).isEnabled());
        Play.click(dialog, R.id.playAgainButton);
        // Play again starts a fresh GameActivity and finishes the current one.
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
