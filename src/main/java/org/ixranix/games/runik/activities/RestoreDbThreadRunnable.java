/*
 * Creates and executes a new RestoreDbTask and passes itself, so the task can reach the main menu
 * activity through restoreRunnable.
 */
package org.ixranix.games.runik.activities;

final class RestoreDbThreadRunnable implements Runnable {

	final RestoreDbRunnable restoreRunnable;

	RestoreDbThreadRunnable(
		final RestoreDbRunnable runnable)
	{
		restoreRunnable = runnable;
	}

	@Override
	public void run () {
		final RestoreDbTask restoreTask =
			new RestoreDbTask(this);
		restoreTask.execute();
	}
}
