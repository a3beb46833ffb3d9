package org.ixranix.games.runik.userdata;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class GameScore {
	public boolean flagged = false;
	public int total = 0;
	public int bestRound = 0;
	Map glyphCounts = new EnumMap(TileType.class);
	public int freedCount = 0;
	public int superCount = 0;
	public int jokerCount = 0;
	public int loadCount = 0;
	public Map<TileType, Integer> glyphScores = new EnumMap(TileType.class);
	public int moves = 0;
	public float ratio = 0;
	public int endBonusCount = 0;
	public int endBonusPoints = 0;

	/**
	 * total grows with every score, while bestRound only considers full-destruction rounds.
	 */
	public final void addScore(final int score, final boolean isFullDestruction) {
		this.total += score;
		if ((isFullDestruction) && (score > this.bestRound))
			this.bestRound = score;
	}

	/**
	 * A type that was never counted reads as 0.
	 */
	public final int getCount(final TileType type) {
		Integer value = (Integer) glyphCounts.get(type);
		if (value == null) {
			return 0;
		}
		return value.intValue();
	}

	public final int totalCount() {
		Iterator it = glyphCounts.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			res += ((Integer) it.next()).intValue();
		}
		return res;
	}

	/**
	 * delta may be negative; nothing keeps the count at or above zero.
	 */
	public final void addCount(final TileType type, final int delta) {
		Integer value = (Integer) glyphCounts.get(type);
		if (value == null) {
			value = Integer.valueOf(0);
		}
		glyphCounts.put(type, Integer.valueOf(value.intValue() + delta));
	}

	public final int totalScore() {
		Iterator it = glyphScores.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			res += ((Integer) it.next()).intValue();
		}
		return res;
	}

	/**
	 * Starts from 0, so an empty map or all-negative scores yields 0.
	 */
	public final int maxScore() {
		Iterator it = glyphScores.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			Integer s = (Integer) it.next();
			if (s.intValue() > res)
				res = s.intValue();
		}
		return res;
	}
}
