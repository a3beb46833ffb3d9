package org.ixranix.games.runik.activities;

import android.graphics.Color;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;

/**
 * Displays the remaining time on the screen, colors it by threshold and plays
 * the countdown sound during the last ten seconds.
 */
final class CountdownTickRunnable implements Runnable {

    /**
     * @param remainingTimeSeconds the remaining time in seconds.
     */
    public CountdownTickRunnable(GameActivity activity, float remainingTimeSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingTimeSeconds;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public void run() {
        activity.timerText.setText(com.c.a.http.HttpUtils.formatDuration(remainingSeconds));

        int textColor = Color.WHITE;
        // There is no break, so the last matching threshold wins. With thresholds 30 and 10, at 5
        // seconds both match and the color for 10 is used.
        for (int index = 0; index < GameConfig.timerThresholds.length; index++) {
            if (remainingSeconds <= GameConfig.timerThresholds[index]) {
                textColor = GameConfig.timerColors[index];
            }
        }
        // When nothing matches, the previous color is kept rather than reset. A threshold color
        // that is itself white is never applied.
        if (textColor != Color.WHITE) { // White means no threshold matched
            activity.timerText.setTextColor(textColor);
        }
        // The countdown sound plays for 0 < remaining ≤ 10, and not at exactly zero.
        if (remainingSeconds <= 10 && remainingSeconds > 0) {
            SoundEngine.getInstance().playFx(activity.getApplicationContext(), R.raw.runik_countdown);
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final GameActivity activity;
    
    /**
     * The time to display in seconds
     */
    private final float remainingSeconds;
}
