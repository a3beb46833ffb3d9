/*
 * Second step of the game over, posted by GameOverRunnable with a delay. It hides the end message
 * and shows dialog 1 through showDialogSafely, reaching the activity through the GameOverRunnable
 * it was built with.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;
import android.view.View;

final class ShowScoreDialogRunnable implements Runnable {
    ShowScoreDialogRunnable(GameOverRunnable gameOver) {
        this.gameOver = gameOver;
    }
    
    @Override
    public final void run() {
        Log.d(GameActivity.class.getSimpleName(), "onGameOver() Showing score dialog");
        gameOver.activity.perfectMsgText.setVisibility(View.INVISIBLE);
        gameOver.activity.showDialogSafely(1);
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final GameOverRunnable gameOver;
}
