package org.ixranix.games.runik.views;

import java.util.List;

public interface GlyphGridViewObserver
{
	/**
	 * secondary is null for a single-type destruction; goodMove is true only for a player's match.
	 */
	public void onGlyphsRemoved(List<GlyphView> removed, List<GlyphView> secondary, boolean goodMove);
	public void onBoardEmpty();
	public void onGridReady();
	public void onGridSettled();

	/**
	 * Notifies the observer of an action.
	 *
	 * @param token
	 * 		The token representing the action.
	 */
	void onAction(int token);
}
