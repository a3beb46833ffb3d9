package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.InputLock;

/**
 * Animation callback checking whether the regenerated grid still has moves
 * available.
 */
final class RefillCheckCallback extends AnimationChain
{
	final GlyphGridView view;

	/**
	 * RefillCheckCallback constructor.
	 * 
	 * @param view
	 *            The glyph grid view on which to apply this callback.
	 */
	RefillCheckCallback(final GlyphGridView view)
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
		// A regenerated board without moves freezes and settles; otherwise input unlocks only
		// while the view is enabled.
		if (!view.grid.hasMoves())
		{
			view.freezeGrid();
		} else if (view.isEnabled())
		{
			InputLock.unlock();
		}
	}
};
