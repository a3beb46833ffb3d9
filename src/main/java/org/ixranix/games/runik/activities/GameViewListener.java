/*
 * Adapter that relays each grid view event to one GameActivity method. An empty board, a player
 * action index (for help), a ready grid (start message), removed glyph lists and a settled grid
 * (game over) each map one-to-one.
 */
package org.ixranix.games.runik.activities;

import java.util.List;

import org.ixranix.games.runik.views.GlyphGridViewObserver;

/**
 * GameViewListener
 *
 * How game activity handles events generated in the game view.
 *
 */
 final class GameViewListener implements GlyphGridViewObserver {
	final GameActivity activity;

	GameViewListener(final GameActivity a) {
		activity = a;
	}

	public final void onBoardEmpty() {
		activity.handleBoardEmpty();
	}

	public final void onAction(final int i) {
		activity.showHelpIfNeeded(i);
	}

	public final void onGridReady() {
		activity.showStartMessage();
	}

	/**
	 * The raw lists and the visibility flag are passed on unchanged; their element types are not
	 * checked here.
	 */
	@SuppressWarnings("unchecked")
	public final void onGlyphsRemoved(
			@SuppressWarnings("rawtypes") final List baseSquares,
			@SuppressWarnings("rawtypes") final List runeSquares,
			final boolean baseVisible) {
		activity.onGlyphsDestroyed(baseSquares, runeSquares, baseVisible);
	}

	public final void onGridSettled() {
		activity.triggerGameOver();
	}
}
