package org.ixranix.games.runik.views;

import java.util.List;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.InputLock;
import org.ixranix.games.runik.userdata.BoardGrid;

/**
 * Animation callback used when completing a match.
 */
final class MatchDestructionCallback extends AnimationChain
{
	final GlyphGridView view;
	private final List<GlyphView> selected;
	private final List<GlyphView> frozenNeighbors;

	/**
	 * MatchDestructionCallback constructor.
	 * 
	 * @param view
	 *            The view on which this callback applies.
	 * @param selected
	 *            The list of the selected glyphs in the match.
	 * @param frozenNeighbors
	 *            The list of frozen neighbor glyphs to the match.
	 */
	MatchDestructionCallback(final GlyphGridView view,
			final List<GlyphView> selected,
			final List<GlyphView> frozenNeighbors)
	{
		super();
		this.view = view;
		this.selected = selected;
		this.frozenNeighbors = frozenNeighbors;
	}

	@Override
	public final void onPrepare()
	{
		// Input stays locked through destruction and the fall; checkState may release it
		// afterwards.
		InputLock.lock();
	}

	@Override
	public final void onComplete()
	{
		// Frozen neighbours are reset only after their unfreeze animation has played.
		BoardGrid.resetTiles(frozenNeighbors);
		if (frozenNeighbors.size() > 0)
		{
			view.observer.onAction(17);
		}
		// Views are released before their cells are cleared, and the selection is emptied so the
		// fall sees only gaps.
		view.removeViews(selected);
		view.grid.removeAll(selected);
		view.grid.clearSelection();
		view.animateFall();
	}
}
