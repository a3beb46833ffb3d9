/*
 * Holds one achievement's rules and progress: key names its string and icon resources, threshold
 * and ascending decide when it is reached, and AchievementManager updates achieved, bestValue and
 * baseValue.
 */
package org.ixranix.games.runik.userdata;

import org.ixranix.engine.EngineUtils;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.ResourceIds;

public final class Achievement {
	boolean cumulative = false;
	public boolean hidden = false;
	public boolean ascending = true;

	public boolean achieved;
	public int bestValue = -1;

	public final Granularity granularity;

	public String key;
	int baseValue;

	public int threshold;

	public Achievement(final String id, final int threshold, final boolean cumulative, final boolean hidden,
			final boolean ascending, final Granularity granularity) {
		this.key = id;
		this.threshold = threshold;
		this.cumulative = cumulative;
		this.hidden = hidden;
		this.ascending = ascending;
		this.granularity = granularity;
		// Counting-up achievements start their best at 0; counting-down ones start at -1, which
		// applyScore treats as not yet set.
		if (this.ascending) {
			this.bestValue = 0;
		} else {
			this.bestValue = -1;
		}
		// The results are discarded; these calls only run the three lookups once, when the object
		// is built.
		nameResource();
		descriptionResource();
		iconResource();
	}

	public final int nameResource() {
		return EngineUtils.getResourceId(ResourceIds.class, key + "_name");
	}

	public final int descriptionResource() {
		return EngineUtils.getResourceId(ResourceIds.class, key + "_description");
	}

	public final int iconResource() {
		return EngineUtils.getResourceId(R.drawable.class, key + "_unlocked_idle");
	}
}
