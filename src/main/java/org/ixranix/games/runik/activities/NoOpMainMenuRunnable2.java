package org.ixranix.games.runik.activities;

final class NoOpMainMenuRunnable2 implements Runnable {

    final MainMenuActivity activity;

    NoOpMainMenuRunnable2(final MainMenuActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
    }
}
