/*
 * Calls SplashActivity.loadSounds on whichever thread runs it, holding the activity in a
 * package-visible field.
 */
package org.ixranix.games.runik.activities;

/**
 * Loads the sound effects of the game once the splash is up.
 */
final class LoadSoundsRunnable implements Runnable {
    
	final SplashActivity activity;
    
    LoadSoundsRunnable(SplashActivity pActivity) {
        this.activity = pActivity;
    }
    
    @Override
    public final void run() {
        activity.loadSounds();
    }
}
