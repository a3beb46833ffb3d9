package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;

/**
 * Animation callback checking the board state once the glyphs have fallen
 * after a removal.
 */
final class FillCheckCallback extends AnimationChain
{
	final GlyphGridView view;

	/**
	 * FillCheckCallback constructor.
	 * 
	 * @param view
	 *            The view on which this callback applies.
	 */
	FillCheckCallback(final GlyphGridView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void onPrepare()
	{}

	@Override
	public final void onComplete()
	{
		// Runs after every column chain has finished, so the model has fully collapsed.
		view.checkState();
	}
};
