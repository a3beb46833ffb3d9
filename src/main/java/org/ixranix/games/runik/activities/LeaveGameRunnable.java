/*
 * Captures a GameActivity at construction, and every call to run calls leaveGame on it once more;
 * the class keeps no other state, so it can be run more than once.
 */
package org.ixranix.games.runik.activities;

/**
 * This Runnable defers GameActivity.leaveGame() to whoever runs it. It keeps a strong
 * reference to the activity until it is dropped.
 */
final class LeaveGameRunnable implements Runnable {
    
    /**
     * A null activity is stored as it is and fails with NullPointerException only when run is
     * called.
     */
    LeaveGameRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public void run() {
        activity.leaveGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final GameActivity activity;
}
