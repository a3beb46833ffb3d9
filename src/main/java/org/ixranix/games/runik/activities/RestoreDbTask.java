/*
 * Restores stored preferences through BackupManager and reloads LocalUserData in the background.
 * On success it pushes the restored sound settings into SoundEngine and refreshes the main menu.
 * runRestore returns null on success or the caught exception, and onPostExecute chooses its toast
 * from that value. The activity is reached in two hops, restoreRunnable.restoreRunnable.activity:
 * from the thread runnable to the RestoreDbRunnable that holds the activity.
 */
package org.ixranix.games.runik.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.engine.core.backup.BackupManager;
import com.c.a.http.HttpRuntimeException;
import com.c.a.http.StringEncoder;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.userdata.LocalUserData;

final class RestoreDbTask extends
		AsyncTask<Object, Object, Exception> {

	final RestoreDbThreadRunnable restoreRunnable;

	RestoreDbTask(
		final RestoreDbThreadRunnable runnable)
	{
		restoreRunnable = runnable;
	}

	@Override
	protected Exception doInBackground (
			final Object... params) {
		return runRestore();
	}

	@Override
	protected void onPostExecute (
			final Exception result) {
		try {
			if (result == null) {

				// Each restored sound setting is copied into the engine before music resumes, so
				// playback uses the restored values instead of the ones in effect before the
				// restore.
				final SoundEngine soundEngine =
					SoundEngine.getInstance();
				final LocalUserData userData =
					LocalUserData
							.get(restoreRunnable.restoreRunnable.activity
									.getApplicationContext());
				soundEngine
						.setMusicEnabled(userData
								.isMusicEnabled());
				soundEngine
						.setMusicVolume(userData
								.getMusicVolume());
				soundEngine
						.setFxEnabled(userData
								.isFxEnabled());
				soundEngine
						.setFxVolume(userData
								.getFxVolume());
				soundEngine
						.resumeBackgroundMusic(restoreRunnable.restoreRunnable.activity);

				// Lets the main menu update its resume button from the restored data.
				restoreRunnable.restoreRunnable.activity
						.refreshResumeButton();

				Toast.makeText(
						restoreRunnable.restoreRunnable.activity,
						"DB restore OK !",
						Toast.LENGTH_SHORT).show();
			} else if (result instanceof HttpRuntimeException) {
				Toast.makeText(
						restoreRunnable.restoreRunnable.activity,
						result.getMessage(),
						Toast.LENGTH_SHORT).show();
				Log.e("MainMenuActivity",
					"onDbLoadButtonPressed() KO: "
					+ result, result);
			} else {
				Toast.makeText(
						restoreRunnable.restoreRunnable.activity,
						"DB restore KO !",
						Toast.LENGTH_SHORT).show();
				Log.e("MainMenuActivity",
					"onDbLoadButtonPressed() KO: "
					+ result, result);
			}
		} catch (final Exception e) {
			Toast.makeText(
					restoreRunnable.restoreRunnable.activity,
					"DB restore KO !",
					Toast.LENGTH_SHORT).show();
			Log.e("MainMenuActivity",
				"onDbLoadButtonPressed() KO: "
				+ e, e);
		}
	}

	private Exception runRestore () {
		Exception result =
			null;
		try {
			BackupManager
					.restorePreferences(
							restoreRunnable.restoreRunnable.activity,
							StringEncoder
									.decode(
											"aHR0cDovL3NvZnJlc2hnYW1lcy5jb20vYmFja3VwYWdlbnQvYmFja3VwYWdlbnQucGhw"),
							"runik_db",
							"RuniK-user");
			// Reloaded on the background thread after the restore and before onPostExecute reads
			// the data; if restorePreferences throws, this reload is skipped.
			LocalUserData
					.reload(restoreRunnable.restoreRunnable.activity);
		} catch (final Exception e) {
			result =
				e;
		}
		return result;
	}
}
