/*
 * Log levels ordered from quietest to most verbose; declaration order alone defines that ranking.
 */
package com.misator.logging;

/**
 * Niveaux du mode Debug accessible depuis l'application appelante.
 *
 */
public enum LogLevel {

	/** Pas de log */
	NONE,
	/** Erreurs */
	ERROR,
	/** Warnings */
	WARNING,
	/** Infos */
	INFO,
	/** Debug */
	DEBUG,
	/** Verbose */
	VERBOSE;

	/** Le niveau de log défini par défaut */
	public static LogLevel defaultLevel = LogLevel.VERBOSE;

	/**
	 * Retourne vrai si la logs est permise au niveau passé en paramètre.
	 * 
	 * @param pLogLevel
	 *            un niveau de log
	 * @return vrai si le niveau de log en entrée est satisfait par le niveau de
	 *         log actuel.
	 */
	public final boolean isLoggable(final LogLevel pLogLevel) {
		// compareTo follows declaration order. DEBUG.isLoggable(WARNING) is true (4 >= 2),
		// DEBUG.isLoggable(VERBOSE) is false, and NONE allows only NONE.
		return this.compareTo(pLogLevel) >= 0;
	}
}
