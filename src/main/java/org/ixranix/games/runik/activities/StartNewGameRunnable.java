/*
 * Wraps GameActivity.startNewGame in a Runnable, so starting a game can be handed to code that
 * takes a Runnable and happens only when that code runs it.
 */
package org.ixranix.games.runik.activities;

/**
 * Starts a new game.
 */
final class StartNewGameRunnable implements Runnable {
    public StartNewGameRunnable(GameActivity activity) {
        this.activity = activity;
    }
    
    //--------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------------------------
    
    @Override
    public void run() {
        activity.startNewGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final GameActivity activity;
}
