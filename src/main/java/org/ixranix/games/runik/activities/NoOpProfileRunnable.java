/*
 * A Runnable that holds a ProfileActivity reference but does nothing when it runs.
 */
package org.ixranix.games.runik.activities;

final class NoOpProfileRunnable implements Runnable {

    final ProfileActivity activity;

    NoOpProfileRunnable(final ProfileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
    }
}
