/*
 * Saves one SharedPreferences XML file to a server and restores it from there. backupPreferences
 * finds the file under shared_prefs and passes it to uploadBackup, which posts it with the device
 * id and file key. restorePreferences has downloadBackup write a checksum-verified "-temp"
 * preferences file, then copies that file's entries into the real preferences and deletes the temp
 * file. Every method is static synchronized on the class, so backup and restore never overlap
 * within one process. Failures are logged and rethrown: HttpRuntimeException unchanged, anything
 * else wrapped in RuntimeException.
 */
package com.engine.core.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.misator.logging.Logger;
import com.c.a.http.HttpRuntimeException;
import com.c.a.http.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Permet de sauvegarder/restaurer les préférences partagées
 *
 */
public class BackupManager {
	
	
	/** Le tag */
	private static final String tag = BackupManager.class.getSimpleName();

	
	/**
	 * Constructeur privé.
	 */
	private BackupManager() {
	}

	/**
	 * Effectue une sauvegarde du fichier xml des préférences passé en paramètre
	 * sur un serveur.
	 * 
	 * @param pContext
	 *            le {@link android.content.Context}.
	 * @param pUrl
	 *            l'url du serveur.
	 * @param pFileKey
	 *            la clé identifiant le fichier.
	 * @param pPreferenceName
	 *            le nom du fichier xml des préférences.
	 */
	public static synchronized void backupPreferences(final Context pContext, final String pUrl, final String pFileKey, final String pPreferenceName) {
		// For pPreferenceName "settings" this resolves to dataDir/shared_prefs/settings.xml, the
		// file that getSharedPreferences("settings", ...) is stored in.
		final File lInputFile = new File(pContext.getApplicationInfo().dataDir+"/shared_prefs/"+pPreferenceName+".xml");
		uploadBackup(pContext, pUrl, pFileKey, lInputFile);
	}

	/**
	 * Effectue une sauvegarde du fichier en entrée sur un serveur.
	 * 
	 * @param pContext
	 *            le {@link android.content.Context}.
	 * @param pUrl
	 *            l'url du serveur.
	 * @param pFileKey
	 *            la clé identifiant le fichier.
	 * @param pInputFile
	 *            le fichier à sauver.
	 */
	private static synchronized void uploadBackup(final Context pContext, final String pUrl, final String pFileKey, final File pInputFile) {
		try {
			// pas de backup possible sans connectivité
			if (!HttpUtils.isNetworkAvailable(pContext)) {
				Logger.error(tag, "backup(aContext, pUrl=" + pUrl + ", pFileKey="
						+ pFileKey + ", pInputFile.path="
						+ pInputFile.getAbsolutePath() + ") KO: No network available !");
				throw new HttpRuntimeException("Backup KO: no network available !");
			}
			
			// Controle que le fichier source existe
			if (!pInputFile.exists()) {
				// This check runs inside the try, so the generic catch logs this exception and
				// rethrows it wrapped in a RuntimeException.
				throw new IllegalStateException("file doesn't exists: " + pInputFile.getAbsolutePath());
			}
			
			// prepare url post pour faire le backup
			String lParam = "?request=backup";
			lParam += "&device_id=" + HttpUtils.getDeviceUuid(pContext);
			lParam += "&file_key=" + pFileKey;
			
			// execution du post
			final HttpResponse lResponse = HttpUtils.uploadFile(pUrl + lParam, pInputFile);

			// Only an exact 200 counts as success; any other code, 204 for example, fails the
			// backup.
			if (lResponse.getStatusLine().getStatusCode() != 200) {
				throw new IllegalStateException("response error code " + lResponse.getStatusLine().getStatusCode() + " returned.");
			}

			final String lBody = EntityUtils.toString(lResponse.getEntity());
			
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "backup(aContext, pUrl=" + pUrl
						+ ", pFileKey=" + pFileKey + ", pInputFile.path="
						+ pInputFile.getAbsolutePath() + ") -> " + lBody);
			}
			
			// The body must equal "OK" exactly; "OK\n" or "ok" is treated as a failure.
			if (!"OK".equals(lBody)) {
				throw new IllegalStateException("backup failed with response: '" + lBody + "' ");
			}

		} catch (HttpRuntimeException e) {
			Logger.errorWithThrowable(tag, "backup(aContext, pUrl=" + pUrl
					+ ", pFileKey=" + pFileKey + ", pInputFile.path="
					+ pInputFile.getAbsolutePath() + ") KO: " + e.getMessage(),
					e);
			// Rethrown unwrapped so callers can tell connectivity failures apart from every other
			// failure, which arrives as a RuntimeException.
			throw e;
		} catch (Exception e) {
			Logger.errorWithThrowable(tag, "backup(aContext, pUrl=" + pUrl
					+ ", pFileKey=" + pFileKey + ", pInputFile.path="
					+ pInputFile.getAbsolutePath() + ") KO: " + e, e);
			throw new RuntimeException("backup(aContext, pUrl=" + pUrl
					+ ", pFileKey=" + pFileKey + ", pInputFile.path="
					+ pInputFile.getAbsolutePath() + ") KO: " + e, e);
		}
	}

	/**
	 * Effectue une restauration des préférences à partir du serveur.
	 * 
	 * @param pContext
	 *            le {@link android.content.Context}.
	 * @param pUrl
	 *            l'url du serveur.
	 * @param pFileKey
	 *            la clé identifiant le fichier.
	 * @param pPreferenceName
	 *            le nom du fichier xml des préférences.
	 */
	@SuppressLint("NewApi")
	public static synchronized void restorePreferences(final Context pContext, final String pUrl, final String pFileKey, final String pPreferenceName) {
		// The name ends in "-temp.xml" to match the preferences name pPreferenceName + "-temp"
		// opened below, so that getSharedPreferences reads the downloaded file.
		final File lTempXMLFile = new File(pContext.getApplicationInfo().dataDir + "/shared_prefs/" + pPreferenceName + "-temp.xml");
		// If the download throws, nothing below runs and the existing preferences stay untouched.
		downloadBackup(pContext, pUrl, pFileKey, lTempXMLFile);
		final SharedPreferences lSharedPreferences = pContext.getSharedPreferences(pPreferenceName, Context.MODE_PRIVATE);
		// This must follow the download so the temp preferences are loaded from the newly written
		// file.
		final SharedPreferences lTempSharedPreferences = pContext.getSharedPreferences(pPreferenceName + "-temp", Context.MODE_PRIVATE);
		// Clear existing shared preferences
		SharedPreferences.Editor mPrefsEditor = lSharedPreferences.edit();
		// On commit, Android applies clear() before the puts queued in the same editor, so the old
		// keys are removed and the restored keys are kept.
		mPrefsEditor.clear();

		// Set the shared preferences from the backup

		// Load a copy of the downloaded temporary preferences
		for (Map.Entry<String, ?> entry : lTempSharedPreferences.getAll().entrySet()) {
			String lKey = entry.getKey();
			Object lValue = entry.getValue();
			if (lValue instanceof Boolean) {
				mPrefsEditor.putBoolean(lKey, (Boolean) lValue);
			} else if (lValue instanceof Float) {
				mPrefsEditor.putFloat(lKey, (Float) lValue);
			} else if (lValue instanceof Integer) {
				mPrefsEditor.putInt(lKey, (Integer) lValue);
			} else if (lValue instanceof Long) {
				mPrefsEditor.putLong(lKey, (Long) lValue);
			} else if (lValue instanceof String) {
				mPrefsEditor.putString(lKey, (String) lValue);
			} else if (lValue instanceof Set) {
				mPrefsEditor.putStringSet(lKey, (Set<String>) lValue);
			} else {
				// An entry of any other type is logged and left out of the restored preferences.
				Logger.error(tag, "restoreSharedPreferences(...) KO: lKey '" + lKey + "' with value of undefined type '" + lValue.getClass().getSimpleName()+"'");
			}
		}
		// commit writes synchronously, so the restored values are on disk before the temp
		// preferences are deleted.
		mPrefsEditor.commit();

		// Delete the temporary preferences file from the android file system and from the
		// process's cache, so the next restore reads its own download
		if (!pContext.deleteSharedPreferences(pPreferenceName + "-temp")) {
			Logger.warn(tag, "restoreSharedPreferences(...) temp file wasn't deleted: '" + lTempXMLFile.getAbsolutePath() + "'");
		}
	}
	
	/**
	 * Effectue une restauration du fichier à partir du serveur.
	 * 
	 * @param pContext
	 *            le {@link android.content.Context}.
	 * @param pUrl
	 *            l'url du serveur.
	 * @param pFileKey
	 *            la clé identifiant le fichier.
	 * @param pOutputFile
	 *            le fichier à restaurer.
	 */
	private static synchronized void downloadBackup(final Context pContext, final String pUrl, final String pFileKey, final File pOutputFile) {
		try {
			// pas de restauration possible sans connectivité
			if (!HttpUtils.isNetworkAvailable(pContext)) {
				throw new HttpRuntimeException("Restore KO: no network available !");
			}
			
			// prepare url pour faire la restauration
			String lParam = "?request=restore";
			lParam += "&device_id=" + HttpUtils.getDeviceUuid(pContext);
			lParam += "&file_key=" + pFileKey;

			// execution de la requête
			final HttpResponse lResponse = HttpUtils.postForm(pContext, pUrl + lParam, null);

			// Tested before the general status check so that a missing backup surfaces as an
			// unwrapped HttpRuntimeException, like a network failure.
			if (lResponse.getStatusLine().getStatusCode() == 404) {
				throw new HttpRuntimeException("Restore KO: file not found on server !");
			}

			if (lResponse.getStatusLine().getStatusCode() != 200) {
				throw new IllegalStateException("response error code "
						+ lResponse.getStatusLine().getStatusCode()
						+ " returned.");
			}
			
			// Le header contient le md5 du fichier reçu
			final Header[] lHeaders = lResponse.getHeaders("X-MD5");

			// A response without a checksum is rejected before its body is read.
			if (lHeaders == null || lHeaders.length == 0) {
				throw new IllegalStateException("no X-MD5 header in response");
			}

			// Only the first X-MD5 header is used when several are present.
			final String lExpectedMD5 = lHeaders[0].getValue();

			// The whole body is held in memory so it can be hashed and then written from the same
			// array.
			byte[] lByteArray = EntityUtils.toByteArray(lResponse.getEntity());
			
			// contrôle du MD5 reçu
			if (!HttpUtils.md5Hex(lByteArray).equals(lExpectedMD5)) {
				throw new IllegalStateException("md5 mismatch");
			}

			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "restore(aContext, pUrl=" + pUrl + ", pFileKey=" + pFileKey + ", pOutputFile.path=" + pOutputFile.getAbsolutePath() + ") md5 OK!");
			}

			// écriture du contenu reçu dans le fichier de sortie
			IOUtils.write(lByteArray, new FileOutputStream(pOutputFile));

			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "restore(aContext, pUrl=" + pUrl + ", pFileKey=" + pFileKey + ", pOutputFile.path=" + pOutputFile.getAbsolutePath() + ") -> OK with file of " + lByteArray.length + " bytes");
			}

		} catch (HttpRuntimeException e) {
			Logger.errorWithThrowable(tag, "restore(aContext, pUrl=" + pUrl + ", pFileKey=" + pFileKey + ", pOutputFile.path=" + pOutputFile.getAbsolutePath() + ") KO: " + e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			// Every other failure, including IOException from reading the entity, is logged once
			// here and rethrown unchecked with the call's arguments in the message.
			Logger.errorWithThrowable(tag, "restore(aContext, pUrl=" + pUrl + ", pFileKey="+ pFileKey + ", pOutputFile.path=" + pOutputFile.getAbsolutePath() + ") KO: " + e, e);
			throw new RuntimeException("restore(aContext, pUrl=" + pUrl + ", pFileKey=" + pFileKey + ", pOutputFile.path=" + pOutputFile.getAbsolutePath() + ") KO: " + e, e);
		}
	}
}
