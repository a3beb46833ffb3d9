/*
 * Starts a restore by running RestoreDbThreadRunnable on a new plain thread, and that runnable in
 * turn executes a RestoreDbTask.
 */
package org.ixranix.games.runik.activities;

final class RestoreDbRunnable implements Runnable {

	final MainMenuActivity activity;

	RestoreDbRunnable(
		final MainMenuActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		new Thread(
			new RestoreDbThreadRunnable(this))
			.start();
	}
}
