package org.ixranix.games.runik.activities;

import android.util.Log;

/**
 * Any exception from the clock update is logged and then rethrown unchecked. A failure stops
 * the tick instead of passing silently.
 */
final class DurationTimerRunnable implements Runnable {

    DurationTimerRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public final void run() {
        try {
            activity.updateClock();
        } catch (Exception e) {
            Log.e(GameActivity.class.getSimpleName(), "gameDurationTimer.run() KO: " + e, e);
            // The exception is wrapped because run() cannot declare checked exceptions. The
            // original is kept as the cause.
            throw new RuntimeException("gameDurationTimer.run() KO: " + e, e);
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final GameActivity activity;
}
