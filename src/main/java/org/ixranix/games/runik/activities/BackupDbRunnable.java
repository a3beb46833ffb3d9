/*
 * Starts a backup by building a new BackupDbTask on every run, because an AsyncTask instance can
 * only be executed once.
 */
package org.ixranix.games.runik.activities;

final class BackupDbRunnable implements Runnable {

	final MainMenuActivity activity;

	BackupDbRunnable(
		final MainMenuActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public void run () {
		final BackupDbTask backupTask =
			new BackupDbTask(this);
		backupTask.execute();
	}
}
