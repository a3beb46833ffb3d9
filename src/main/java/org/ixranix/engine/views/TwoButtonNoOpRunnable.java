package org.ixranix.engine.views;

/**
 * No-op right button action used by
 * {@link TwoButtonDialog#TwoButtonDialog(Context, Runnable)}.
 */
final class TwoButtonNoOpRunnable implements Runnable {
    /**
     * Empty: clicking only plays the sound and dismisses the dialog.
     */
    @Override
    public final void run() {
    }
}
