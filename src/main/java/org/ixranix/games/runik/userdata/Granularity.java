/*
 * Converts a count of seconds into whole units and drops any remainder.
 */
package org.ixranix.games.runik.userdata;

public enum Granularity {
	HOURS, MINUTES, SECONDS;

	public final int fromSeconds(final int base) {
		int result = base;
		switch (this) {
		case HOURS:
			// For example, 86400 / 3600 = 24, while 3599 gives 0.
			result /= 3600;
			break;
		case MINUTES:
			result /= 60;
			break;
		default: // SECONDS
			break;
		}
		return result;
	}
}
