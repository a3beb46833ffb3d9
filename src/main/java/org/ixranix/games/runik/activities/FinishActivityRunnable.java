/*
 * Closes the main menu activity when run. overridePendingTransition(0, 0) is called right after
 * finish, as Android requires, so the activity closes without an exit animation.
 */
package org.ixranix.games.runik.activities;

final class FinishActivityRunnable implements Runnable
{
    FinishActivityRunnable(MainMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final MainMenuActivity activity;
}
