package org.ixranix.games.runik.activities;

/**
 * Lets the splash error popup be shown wherever a Runnable is expected.
 */
final class SplashErrorRunnable implements Runnable {
    
	final SplashActivity activity;
    
    SplashErrorRunnable(SplashActivity pActivity) {
        this.activity = pActivity;
    }
    
    @Override
    public final void run() {
        SplashActivity.showErrorPopup(activity);
    }
}
