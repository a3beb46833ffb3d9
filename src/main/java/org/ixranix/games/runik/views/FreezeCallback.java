package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;

/**
 * Animation callback handling the freezing of all the glyphs on the grid.
 */
final class FreezeCallback extends AnimationChain
{
	final GlyphGridView view;

	FreezeCallback(final GlyphGridView view)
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
		// The model freezes only after the animation ends, then the observer learns the grid has
		// settled.
		view.grid.freezeAll();
		view.refreshLayout();
		view.observer.onGridSettled();
	}
};
