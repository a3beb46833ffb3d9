/*
 * Wraps MainMenuActivity.refreshMenu in a Runnable, so the menu refresh can be passed where a
 * Runnable is expected and happens only when it is run.
 */
package org.ixranix.games.runik.activities;

final class RefreshMenuRunnable implements Runnable {
    
    RefreshMenuRunnable(MainMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.refreshMenu();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    private final MainMenuActivity activity;
}
