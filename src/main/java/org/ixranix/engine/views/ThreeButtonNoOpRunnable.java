package org.ixranix.engine.views;

/**
 * No-op bottom button action used by
 * {@link ThreeButtonDialog#ThreeButtonDialog(Context, int, int, int, int, Runnable, Runnable)}.
 */
final class ThreeButtonNoOpRunnable implements Runnable {
	/**
	 * Empty: clicking only plays the sound and dismisses the dialog.
	 */
	@Override
	public final void run() {
	}
}
