/*
 * Quits the game on click. It removes managed dialog 1, clears saveOnPause and only then calls
 * quitGame, so the flag is already false while quitting runs.
 */
package org.ixranix.games.runik.activities;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    
    DialogDismissListener(GameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.removeDialog(1);
        activity.saveOnPause = false;
        activity.quitGame();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final GameActivity activity;
}
