/*
 * Walks the achievements screen from a fresh install with one recorded game of 150,000 points. It
 * checks the count line, the idle icons of an unlocked score achievement and of a locked one, and
 * the details dialog for each. Tapping switches the tapped icon to its selected drawable until the
 * dialog is closed, and a locked achievement shows the not-found name and the secret description.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ProgressBar;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.ixranix.games.runik.views.AchievementView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsScreenTest {

    /**
     * Gives the resource id the view's drawable was created from, so icons are compared by
     * resource and not by drawable object.
     */
    private static int icon(AchievementView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconsShowWhatIsUnlockedAndATapOpensTheDetails() throws Exception {
        Play.freshInstall();
        GameScore played = new GameScore();
        played.score = 150000;
        // The stats are stored before initialize runs, and the assertions below expect the score
        // achievement to be unlocked as soon as the screen opens.
        LocalUserData.get(Play.app()).addGameStats(played);
        AchievementManager.initialize(Play.app());
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.achievements_btn);
        AchievementActivity screen = Play.next(menu);

        assertEquals("1 / 25 achievements unlocked", Play.text(screen, R.id.achievementCountTextView));
        AchievementView score = screen.findViewById(R.id.score_1_view);
        assertEquals(R.drawable.score_1_unlocked_idle, icon(score));
        assertEquals(R.drawable.achievement_locked_idle, icon(screen.findViewById(R.id.clock_view)));

        score.performClick();
        Dialog details = Play.dialog();
        assertEquals(R.drawable.achievement_unlocked_selected, icon(score));
        assertEquals(screen.getString(R.string.score_1_name), Play.text(details, R.id.achievementName));
        assertEquals("Score 100,000 points in one game", Play.text(details, R.id.achievementDescription));
        // The text shows the real score over the goal, while the bar stops at 100,000, equal to
        // its max.
        assertEquals("150,000 / 100,000", Play.text(details, R.id.achievementProgressText));
        ProgressBar bar = details.findViewById(R.id.achievementProgressBar);
        assertEquals(100000, bar.getMax());
        assertEquals(100000, bar.getProgress());
        Play.click(details, R.id.okButton);
        assertEquals(R.drawable.score_1_unlocked_idle, icon(score));

        screen.findViewById(R.id.clock_view).performClick();
        details = Play.dialog();
        assertEquals(screen.getString(R.string.achievement_not_found_dtxt), Play.text(details, R.id.achievementName));
        assertEquals(screen.getString(R.string.achievement_secret_description), Play.text(details, R.id.achievementDescription));
        assertEquals("0 / 24", Play.text(details, R.id.achievementProgressText));
    }
}
