/*
 * Static wrappers around android.util.Log that drop messages less severe than the process-wide
 * debugLevel. The default is VERBOSE, so everything is logged until setDebugLevel lowers it. Each
 * write method tests its level through LogLevel.isLoggable. The is*Enabled methods expose the same
 * test so callers can skip building costly messages, as BackupManager does before debug calls.
 * warn and error delegate with a null throwable, which selects Log's two-argument overload.
 */
package com.misator.logging;

import android.util.Log;

/**
 * 
 * <pre>
 * Classe Utilitaire pour le logging Android.
 * Emballe les appels classiques pour les rendre optionnels selon un Loglevel défini.
 * </pre>
 *
 */
public final class Logger {

	/** Tag par défaut */
	private static String tag = "MisaTorEngine";
	
	/** Une chaine vide */
	private static String emptyText = "";
	
	/** Le niveau pour le debug */
	private static LogLevel debugLevel = LogLevel.VERBOSE;

	/**
	 * Défini un niveau LogLevel (Voir {@link LogLevel}).
	 * 
	 * @param pDebugLevel
	 *            le niveau LogLevel (Voir {@link LogLevel}).
	 */
	public static void setDebugLevel(final LogLevel pDebugLevel) {
		// Rejected because every level check dereferences debugLevel, so a null would make all
		// later logging calls throw.
		if (pDebugLevel == null) {
			throw new IllegalArgumentException("pDebugLevel must not be null!");
		}
		
		// The field is static, so the new level applies to every caller in the process.
		debugLevel = pDebugLevel;
	}

	/**
	 * Retourne le niveau de log en entré est satisfait par le niveau de log
	 * courant.
	 * 
	 * @param pLogLevel
	 *            un niveau de log (Voir {@link LogLevel}).
	 * @return vrai si la log s'effectue.
	 */
	private static boolean isLevelEnabled(final LogLevel pLogLevel) {
		// With debugLevel INFO, isDebugEnabled returns false (3 < 4) and isWarningEnabled returns
		// true (3 >= 2).
		return debugLevel.compareTo(pLogLevel) >= 0;
	}

	/**
	 * Retourne vrai si le niveau de logging actuel est au moins aussi
	 * verbeux que LogLevel.WARNING.
	 * 
	 * @return vrai si la log s'effectue.
	 */
	public static boolean isWarningEnabled() {
		return isLevelEnabled(LogLevel.WARNING);
	}

	/**
	 * Retourne vrai si le niveau de logging actuel est au moins aussi
	 * verbeux que LogLevel.INFO.
	 * 
	 * @return vrai si la log s'effectue.
	 */
	public static boolean isInfoEnabled() {
		return isLevelEnabled(LogLevel.INFO);
	}

	/**
	 * Retourne vrai si le niveau de logging actuel est au moins aussi
	 * verbeux que LogLevel.DEBUG.
	 * 
	 * @return vrai si la log s'effectue.
	 */
	public static boolean isDebugEnabled() {
		return isLevelEnabled(LogLevel.DEBUG);
	}

	/** Debug */
	public static void debug(final String pTag, final String pMsg) {
		// The caller has already built pMsg before this test runs; only the Log call is skipped.
		if (debugLevel.isLoggable(LogLevel.DEBUG)) {
			Log.d(pTag, pMsg);
		}
	}

	/** Infos */
	public static void info(final String pTag, final String pMsg) {
		if (debugLevel.isLoggable(LogLevel.INFO)) {
			Log.i(pTag, pMsg);
		}
	}

	/** Warnings */
	public static void warn(final String pTag, final String pMsg) {
		warnWithThrowable(pTag, pMsg, null);
	}

	/** Warnings */
	public static void warnWithThrowable(final String pTag, final String pMsg,
			final Throwable pThrowable) {
		if (debugLevel.isLoggable(LogLevel.WARNING)) {
			// A null throwable selects the overload without a stack trace, which is how warn
			// reuses this method.
			if (pThrowable == null) {
				Log.w(pTag, pMsg);
			} else {
				Log.w(pTag, pMsg, pThrowable);
			}
		}
	}

	/** Error */
	public static void error(final String pTag, final String pMsg) {
		errorWithThrowable(pTag, pMsg, null);
	}

	/** Error */
	public static void errorWithThrowable(final String pTag,
			final String pMsg, final Throwable pThrowable) {
		if (debugLevel.isLoggable(LogLevel.ERROR)) {
			// Same dispatch as warnWithThrowable; error passes null to get a plain message.
			if (pThrowable == null) {
				Log.e(pTag, pMsg);
			} else {
				Log.e(pTag, pMsg, pThrowable);
			}
		}
	}
}
