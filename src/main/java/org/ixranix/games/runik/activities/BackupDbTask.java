/*
 * Saves the stored preferences through BackupManager on a background thread and reports the
 * outcome on the UI thread. doInBackground calls runBackup, which turns any thrown exception into
 * its return value, so a null result means success. onPostExecute then picks a toast from that
 * result: an HttpRuntimeException shows its own message, and any other failure shows a fixed text.
 */
package org.ixranix.games.runik.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.engine.core.backup.BackupManager;
import com.c.a.http.HttpRuntimeException;
import com.c.a.http.StringEncoder;

final class BackupDbTask extends
		AsyncTask<Object, Object, Exception> {

	final BackupDbRunnable backupRunnable;

	BackupDbTask(
		final BackupDbRunnable runnable)
	{
		backupRunnable = runnable;
	}

	@Override
	protected Exception doInBackground (
			final Object... params) {
		return runBackup();
	}

	@Override
	protected void onPostExecute (
			final Exception result) {
		// Errors raised while showing the toast or logging are caught here, so they end up in the
		// log rather than being thrown on the UI thread.
		try {
			if (result == null) {
				Toast.makeText(
						backupRunnable.activity,
						"DB backup OK !",
						Toast.LENGTH_SHORT).show();
			} else if (result instanceof HttpRuntimeException) {
				Toast.makeText(
						backupRunnable.activity,
						result.getMessage(),
						Toast.LENGTH_SHORT).show();
				// Both kinds of failure are logged with the stack trace; only the toast text
				// differs.
				Log.e("MainMenuActivity",
					"onDbSaveButtonPressed() KO: "
					+ result, result);
			} else {
				Toast.makeText(
						backupRunnable.activity,
						"DB backup KO !",
						Toast.LENGTH_SHORT).show();
				Log.e("MainMenuActivity",
					"onDbSaveButtonPressed() KO: "
					+ result, result);
			}
		} catch (final Exception e) {
			Toast.makeText(
					backupRunnable.activity,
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
		// The string from StringEncoder.decode and the names "runik_db" and "RuniK-user" are
		// passed to BackupManager unchanged; a failure at any step comes back as the result.
		try {
			BackupManager
					.backupPreferences(
							backupRunnable.activity,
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
