package org.ixranix.games.runik.userdata;

import org.ixranix.games.runik.views.GlyphState;

/**
 * All relevant information about a tile.
 */
public final class TileState
{
	/**
	 * Public mutable fields with no checks; either may be null.
	 */
	public TileType type;
	public GlyphState state;
	
	public TileState(TileType type, GlyphState state)
	{
		this.type = type;
		this.state = state;
	}
}
