package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;

/**
 * Animation callback handling the apparition of the glyph grid.
 */
final class ApparitionCallback extends AnimationChain
{
	final GlyphGridView view;

	/**
	 * ApparitionCallback constructor.
	 * 
	 * @param view
	 *            The glyph grid view to which this callback applies.
	 */
	ApparitionCallback(final GlyphGridView view)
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
		// Fires once every glyph has appeared; the input lock taken by populate is left held.
		view.observer.onGridReady();
	}
};
