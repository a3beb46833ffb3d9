/*
 * Runs after a dead board's freeze animation. It freezes every tile, and if the grid still has
 * empty cells it generates new glyphs, drops each new column in from above with its own sound, and
 * hands the result to RefillCheckCallback. On a full grid it freezes the board instead. onPrepare
 * locks input for the whole sequence.
 */
package org.ixranix.games.runik.views;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.InputLock;
import org.ixranix.engine.views.animation.TranslateAnimation;
import org.ixranix.games.runik.userdata.GridList;

/**
 * Animation callback handling the collapse of the board when it has no more
 * moves available.
 */
final class CollapseCallback extends AnimationChain
{
	final GlyphGridView view;

	/**
	 * CollapseCallback constructor.
	 * 
	 * @param view
	 *            The glyph grid view which this callback applies to.
	 */
	CollapseCallback(final GlyphGridView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void onPrepare()
	{
		InputLock.lock();
	}

	@Override
	public final void onComplete()
	{
		view.grid.freezeAll();
		view.refreshLayout();
		if (!view.grid.isFull())
		{
			final GridList newGrid = view.grid.generate();
			view.addViews(newGrid.getFilledCells());
			view.refreshLayout();
			final AnimationChain regenerationChain = new RefillCheckCallback(
					view);
			for (int i = 0; i < newGrid.getWidth(); ++i)
			{
				final AnimationChain colChain = new ColumnSoundCallback(view);
				for (int j = 0; j < newGrid.getHeight(); ++j)
				{
					final GlyphView glyph = (GlyphView) newGrid.getCell(j, i);
					if (glyph != null)
					{
						// Each glyph starts one full board height above its cell and slides into
						// place. For example, 9 rows at 66 px starts it 594 px up.
						final TranslateAnimation animation = new TranslateAnimation(
								-this.view.grid.getHeight() * this.view.cellSize, 0);
						animation.setDuration(480L);
						animation.setInterpolator(new AccelerateInterpolator(1));
						final List<GlyphView> l = new ArrayList<GlyphView>();
						l.add(glyph);
						// Columns start 80 ms apart, so column 3 waits 240 ms.
						colChain.addAnimation(animation, l, View.VISIBLE,
								i * 80);
					}
				}
				regenerationChain.addChild(colChain);
			}
			regenerationChain.start();
			view.observer.onAction(19);
		} else
		{
			view.freezeGrid();
		}
	}
};
