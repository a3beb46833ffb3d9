package org.ixranix.games.runik.activities;

final class NoOpMainMenuRunnable implements Runnable {

    final MainMenuActivity activity;

    NoOpMainMenuRunnable(final MainMenuActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
    }
}
