package org.ixranix.games.runik.views;

import java.util.List;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.InputLock;

/**
 * Animation callback handling the destruction of all the glyphs of a given
 * type in a single action.
 */
final class SingleDestructionCallback extends AnimationChain
{
	final GlyphGridView view;
	private final List<GlyphView> glyphs;

	/**
	 * SingleDestructionCallback constructor.
	 * 
	 * @param view
	 *            The glyph grid view to which this callback applies.
	 * @param glyphs
	 *            The list of glyphs which must be destroyed in the action.
	 */
	SingleDestructionCallback(final GlyphGridView view,
			final List<GlyphView> glyphs)
	{
		super();
		this.view = view;
		this.glyphs = glyphs;
	}

	@Override
	public final void onPrepare()
	{
		InputLock.lock();
	}

	@Override
	public final void onComplete()
	{
		// No selection clearing is needed here: destroyGlyphsOfType cleared it before animating,
		// and no neighbours thaw.
		view.removeViews(glyphs);
		view.grid.removeAll(glyphs);
		view.animateFall();
	}
};
