/*
 * The three display states of a glyph: normal, selected, frozen.
 */
package org.ixranix.games.runik.views;

public enum GlyphState
{
	// Constants
	NORMAL,
	SELECTED,
	FROZEN;
}
