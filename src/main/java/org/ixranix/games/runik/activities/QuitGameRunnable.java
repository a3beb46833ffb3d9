/*
 * Calls quitGame on the GameActivity captured at construction each time it is run; unlike
 * QuitAfterAdRunnable its constructor is public, so code outside the package can build one.
 */
package org.ixranix.games.runik.activities;

/**
 * This Runnable defers GameActivity.quitGame() to whoever runs it. It keeps a strong
 * reference to the activity until then.
 */
final class QuitGameRunnable implements Runnable {
    
    /**
     * A null activity is stored as it is and fails with NullPointerException only when run is
     * called.
     */
    public QuitGameRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public void run() {
        activity.quitGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final GameActivity activity;
}
