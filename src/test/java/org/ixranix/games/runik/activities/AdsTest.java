/*
 * Checks the interstitial rules kept in the ads_pref preferences over three quits of a resumed
 * game. The first game quits at once and leaves two skipped ads counted. The second must wait for
 * an ad before finishing, then leaves the count at one and records the ad type shown. Offline, the
 * third game quits at once and the count stays at one.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.GameScore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Plays a pair and quits with back; answers the game, whose end may wait for the ad. */
    private static GameActivity quitAGame(MainMenuActivity menu) throws Exception {
        Play.saveGame(new GameScore(), new int[6], "GBGBGBGB", "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "GBGBGBGB",
                "BGBGBGBG", "GBGBGBGB", "BGBGBGBG", "RRBGBGBG");
        GameActivity game = Play.resume(menu);
        Play.destroy(game, 8, 0);
        // The 2000 ms idle lets the work scheduled by the move run before back is pressed.
        Play.idle(2000);
        game.onBackPressed();
        // leftButton confirms the quit in the dialog that back opens.
        Play.dialog().findViewById(R.id.leftButton).performClick();
        return game;
    }

    @Test
    public void theInterstitialRulesRunAndTheGameAlwaysEnds() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        SharedPreferences ads = Play.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);

        GameActivity first = quitAGame(menu);
        assertTrue(first.isFinishing());
        assertFalse(ads.getBoolean("is_first_game", true));
        assertEquals(2, ads.getInt("ads_skipped_since_last_ad", 0));

        GameActivity second = quitAGame(menu);
        // Not finishing yet shows that the second quit waits for the interstitial; 10 ms of idle
        // then let the game end.
        assertFalse(second.isFinishing());
        Play.idle(10);
        assertTrue(second.isFinishing());
        assertEquals(1, ads.getInt("ads_skipped_since_last_ad", 0));
        assertEquals(AdNetwork.AppFlood.ordinal(), ads.getInt("last_ad_type_shown", -1));

        Play.network(false);
        GameActivity offline = quitAGame(menu);
        assertTrue(offline.isFinishing());
        assertEquals(1, ads.getInt("ads_skipped_since_last_ad", 0));
    }
}
