/*
 * Starts a fresh untimed game from the main menu: the saved game to resume is cleared,
 * GameActivity is told not to restore and to default to untimed mode, and it is then launched with
 * an explicit intent. StartTimedGameRunnable follows the same steps with the timed default set to
 * true.
 */
package org.ixranix.games.runik.activities;

import android.content.Intent;

import org.ixranix.games.runik.userdata.LocalUserData;

final class StartRelaxGameRunnable implements Runnable
{
    StartRelaxGameRunnable(MainMenuActivity activity, LocalUserData progress) {
        this.activity = activity;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        // The saved resume game is cleared and the GameActivity statics are set before
        // startActivity, so they are in place when the new activity is created.
        progress.clearResumeGame();
        GameActivity.setRestoreEnabled(false);
        GameActivity.setTimedModeDefault(false);
        final Intent intent = new Intent(activity, GameActivity.class);
        activity.startActivity(intent);
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final MainMenuActivity activity;
    
    /**
     * The user's progress data
     */
    private final LocalUserData progress;
}
