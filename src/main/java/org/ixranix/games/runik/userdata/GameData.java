/*
 * Groups the grid, per-tile gauges, score and difficulty of one game.
 */
package org.ixranix.games.runik.userdata;

import java.util.Map;

public final class GameData {
	public GridList grid;
	public Map<TileType, Integer> gauges;
	public GameScore score;
	public Difficulty difficulty;

}
