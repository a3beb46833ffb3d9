package org.ixranix.engine.views;

/**
 * No-op right button action used by
 * {@link ConfirmationDialog#ConfirmationDialog(Context, int, int, Runnable)}.
 */
final class ConfirmNoOpRunnable implements Runnable {
	/**
	 * Empty: the click listener already plays the sound and dismisses the dialog.
	 */
	@Override
	public final void run() {
	}
}
