package org.ixranix.games.runik.activities;

/**
 * Loads the sound effects of the game once the splash is up.
 */
final class SplashErrorRunnable implements Runnable {
    
	final SplashActivity activity;
    
    SplashErrorRunnable(SplashActivity pActivity) {
        this.activity = pActivity;
    }
    
    @Override
    public final void run() {
        activity.loadSounds();
    }
}
