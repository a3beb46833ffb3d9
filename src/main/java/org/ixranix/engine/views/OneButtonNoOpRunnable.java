package org.ixranix.engine.views;

/**
 * No-op right button action used by
 * {@link OneButtonDialog#OneButtonDialog(Context, int, int)}.
 */
final class OneButtonNoOpRunnable implements Runnable {
	/**
	 * Empty: clicking only plays the sound and dismisses the dialog.
	 */
	@Override
	public final void run() {
	}
}
