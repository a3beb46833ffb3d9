/*
 * Finishes one column's fall. It updates the grid model for that column, plays the column-fall
 * sound, and requests a new layout so glyphs sit in their new cells.
 */
package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

final class ColumnFallCallback extends AnimationChain
{
	final GlyphGridView view;
	private final int column;

	ColumnFallCallback(final GlyphGridView view, final int column)
	{
		super();
		this.view = view;
		this.column = column;
	}

	@Override
	public final void onPrepare()
	{}

	@Override
	public final void onComplete()
	{
		view.grid.collapseColumn(column);
		SoundEngine.getInstance().playFx(view.getContext(),
				R.raw.runik_column_fall);
		view.refreshLayout();
	}
};
