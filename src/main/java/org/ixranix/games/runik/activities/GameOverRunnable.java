/*
 * Runs the game-over sequence on GameActivity. It disables the glyph grid, plays the game-over
 * sound and animates the end message. It then empties and animates each bonus gauge, adds the end
 * bonus to the score and runs the achievement checks. Finally it saves the game statistics and
 * clears the resumable game. A ShowScoreDialogRunnable, posted with a three-second delay, later
 * hides the message and shows dialog 1.
 */
package org.ixranix.games.runik.activities;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Calendar;

import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.GaugeView;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;

/**
 * Runs at game over: it displays the end message, freezes the bonus gauges,
 * adds the final bonus to the score and shows the score dialog after a delay.
 */
final class GameOverRunnable implements Runnable {
    
    GameOverRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public final void run() {
        // The grid is disabled first, so it is already off while the score and statistics below
        // are computed.
        activity.glyphGrid.setEnabled(false);
        SoundEngine.getInstance().playFx(activity.getBaseContext(), R.raw.runik_gameover);
        activity.perfectMsgText.setText(R.string.lose_dtxt);
        activity.perfectMsgText.setTextColor(Color.WHITE);
        Animation endMessageApparition = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.endmessage_apparition);
        activity.perfectMsgText.setVisibility(View.VISIBLE);
        activity.perfectMsgText.startAnimation(endMessageApparition);
        
        for (GaugeView gauge : activity.bonusGauges.values()) {
            // A fresh animation is loaded for each gauge instead of sharing one instance across
            // views.
            Animation glyphFreezing = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.glyph_freeze);
            gauge.setValue(0);
            gauge.startAnimation(glyphFreezing);
        }
        // The end bonus is endBonusCount times endBonusPoints, for example 3 times 50 adds 150. It
        // is added before the achievement checks and addGameStats run.
        activity.gameState.addScore(activity.gameState.endBonusCount * activity.gameState.endBonusPoints, false);
        
        activity.checkFinalAchievements();
        activity.checkClockAchievement();

        Calendar c = Calendar.getInstance();
        AchievementManager mgr = AchievementManager.getInstance(activity.getBaseContext());
        // The birthday check runs only while that achievement is not yet achieved. It compares day
        // and month alone, so the year of GameConfig.birthdayDate does not matter.
        if (!mgr.getAchievement(AchievementType.RUNIK_BIRTHDAY).achieved) {
            if (c.get(Calendar.DAY_OF_MONTH) == GameConfig.birthdayDate.get(Calendar.DAY_OF_MONTH)
                    && c.get(Calendar.MONTH) == GameConfig.birthdayDate.get(Calendar.MONTH)) {
                activity.showAchievementToast(AchievementType.RUNIK_BIRTHDAY, 1);
                LocalUserData progress = LocalUserData.get(activity.getBaseContext());
                progress.setPlayedDuringBirthday();
                progress.save();
            }
        }
        
        // new Handler() binds to the calling thread's Looper, so run needs a thread that has one,
        // such as the UI thread. The score dialog appears 3000 ms later, while the saving below
        // happens at once.
        Handler h = new Handler();
        h.postDelayed(new ShowScoreDialogRunnable(this), 3000);
        LocalUserData runikSave = LocalUserData.get(activity.getBaseContext());
        runikSave.addGameStats(activity.gameState);
        // commitBestValues and clearResumeGame follow addGameStats, so the finished game's
        // statistics are recorded and the saved resume state is cleared.
        AchievementManager.getInstance(activity.getBaseContext()).commitBestValues();
        runikSave.clearResumeGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final GameActivity activity;
}
