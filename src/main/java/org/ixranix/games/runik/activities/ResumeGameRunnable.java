/*
 * Wraps GameActivity.resumeGame in a Runnable, so resuming can be passed where a Runnable is
 * expected and happens only when that Runnable is run.
 */
package org.ixranix.games.runik.activities;

/**
 * Resumes the pending game.
 */
final class ResumeGameRunnable implements Runnable {
    public ResumeGameRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public void run() {
        activity.resumeGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final GameActivity activity;
}
