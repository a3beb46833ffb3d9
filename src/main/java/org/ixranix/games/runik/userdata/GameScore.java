/*
 * Accumulates one game's statistics: the total and best-combo score, glyph and bonus counts per
 * type, and counters such as perfects and freed glyphs.
 */
package org.ixranix.games.runik.userdata;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class GameScore {
	public boolean timedMode = false;
	public int score = 0;
	public int bestComboScore = 0;
	/**
	 * A type with no entry counts as 0, both when it is read and when it is added to.
	 */
	Map glyphsDestroyed = new EnumMap(TileType.class);
	public int bestGlyphsCombo = 0;
	public int bestJokerCombo = 0;
	public int glyphsFreed = 0;
	public int maxBonusLoaded = 0;
	public Map<TileType, Integer> bonusUsed = new EnumMap(TileType.class);
	public int perfectCount = 0;
	public float duration = 0;
	public int endBonusCount = 0;
	public int endBonusPoints = 0;

	/**
	 * score grows with every score, while bestComboScore only considers full-destruction rounds.
	 */
	public final void addScore(final int score, final boolean isFullDestruction) {
		this.score += score;
		if ((isFullDestruction) && (score > this.bestComboScore))
			this.bestComboScore = score;
	}

	public final int getGlyphsDestroyed(final TileType type) {
		Integer value = (Integer) glyphsDestroyed.get(type);
		if (value == null) {
			return 0;
		}
		return value.intValue();
	}

	/**
	 * Sums the counts of all types; an empty map gives 0.
	 */
	public final int totalGlyphsDestroyed() {
		Iterator it = glyphsDestroyed.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			res += ((Integer) it.next()).intValue();
		}
		return res;
	}

	public final void addGlyphs(final TileType type, final int delta) {
		Integer value = (Integer) glyphsDestroyed.get(type);
		if (value == null) {
			value = Integer.valueOf(0);
		}
		// Adds delta to the type's running count; for example, 3 then 5 gives 8.
		glyphsDestroyed.put(type, Integer.valueOf(value.intValue() + delta));
	}

	public final int totalBonusUsed() {
		Iterator it = bonusUsed.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			res += ((Integer) it.next()).intValue();
		}
		return res;
	}

	/**
	 * Returns the highest bonus count of any single type, or 0 when no bonus has been used.
	 */
	public final int maxSameBonusUsed() {
		Iterator it = bonusUsed.values().iterator();
		int res = 0;
		while (it.hasNext()) {
			Integer s = (Integer) it.next();
			if (s.intValue() > res)
				res = s.intValue();
		}
		return res;
	}
}
