/*
 * Keeps the MainMenuActivity it is given; its run method has an empty body.
 */
package org.ixranix.games.runik.activities;

final class CancelRestoreDbRunnable implements Runnable {

    final MainMenuActivity activity;

    CancelRestoreDbRunnable(final MainMenuActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
    }
}
