package org.ixranix.games.runik.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.engine.core.backup.BackupManager;
import com.c.a.http.HttpRuntimeException;
import com.c.a.http.StringEncoder;

final class BackupDbTask extends
		AsyncTask<Object, Object, Exception> {

	final BackupDbRunnable backupTask;

	BackupDbTask(
		final BackupDbRunnable runnable)
	{
		backupTask = runnable;
	}

	@Override
	protected Exception doInBackground (
			final Object... params) {
		return runBackup();
	}

	@Override
	protected void onPostExecute (
			final Exception result) {
		try {
			if (result == null) {
				Toast.makeText(
						backupTask.activity,
						"DB backup OK !",
						Toast.LENGTH_SHORT).show();
			} else if (result instanceof HttpRuntimeException) {
				Toast.makeText(
						backupTask.activity,
						result.getMessage(),
						Toast.LENGTH_SHORT).show();
				Log.e("MainMenuActivity",
					"onDbSaveButtonPressed() KO: "
					+ result, result);
			} else {
				Toast.makeText(
						backupTask.activity,
						"DB backup KO !",
						Toast.LENGTH_SHORT).show();
				Log.e("MainMenuActivity",
					"onDbSaveButtonPressed() KO: "
					+ result, result);
			}
		} catch (final Exception e) {
			Toast.makeText(
					backupTask.activity,
					"DB backup KO !",
					Toast.LENGTH_SHORT).show();
			Log.e("MainMenuActivity",
				"onDbSaveButtonPressed() KO: "
				+ e, e);
		}
	}

	private Exception runBackup () {
		Exception result =
			null;
		try {
			BackupManager
					.backupPreferences(
							backupTask.activity,
							StringEncoder
									.decode(
											"aHR0cDovL3NvZnJlc2hnYW1lcy5jb20vYmFja3VwYWdlbnQvYmFja3VwYWdlbnQucGhw"),
							"runik_db",
							"RuniK-user");
		} catch (final Exception e) {
			result =
				e;
		}
		return result;
	}
}
