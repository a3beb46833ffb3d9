/*
 * A touch-driven view group that lays out glyph views in square cells and drives play through
 * chained animations. populate builds or restores the board and shows the glyphs. A tap either
 * changes the selection or, on an already selected cell, destroys the selection and thaws its
 * frozen neighbours. Removal leads to animateFall, whose chain ends in checkState. checkState then
 * unlocks input, reports an empty board, or refills a board that has no moves. The callback
 * classes read the package-private grid, observer and cellSize fields directly.
 */
package org.ixranix.games.runik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.GestureViewGroup;
import org.ixranix.engine.InputLock;
import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.animation.TranslateAnimation;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.StyleableIds;
import org.ixranix.games.runik.userdata.BoardGrid;
import org.ixranix.games.runik.userdata.GridList;
import org.ixranix.games.runik.userdata.TileState;
import org.ixranix.games.runik.userdata.TileType;

public class GlyphGridView extends GestureViewGroup
{
	private int gridHeight;
	private int gridWidth;
	/**
	 * It is called without null checks here and in the callbacks, so it must be set before
	 * populate or the first touch.
	 */
	GlyphGridViewObserver observer;
	/**
	 * Null until the first populate; each populate replaces it.
	 */
	BoardGrid grid;
	/**
	 * Side of one square cell in pixels. It stays 60 until onSizeChanged runs while a grid exists.
	 */
	int cellSize = 60;

	public GlyphGridView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.GlyphGridView);
		// The height attribute gives the row count (default 9), the width attribute the number of
		// cells in a row (default 8).
		gridHeight = a.getInt(StyleableIds.GlyphGridView_height, 9);
		gridWidth = a.getInt(StyleableIds.GlyphGridView_width, 8);
		a.recycle();
	}

	public void setGlyphGridViewObserver(final GlyphGridViewObserver observer)
	{
		this.observer = observer;
	}

	public final void reset()
	{
		// Null makes populate generate a fresh board instead of restoring one.
		populate(null);
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		if (enabled)
		{
			InputLock.unlock();
		} else
		{
			InputLock.lock();
		}
	}

	public final void populate(final GridList oldGrid)
	{
		// The lock stays held through the apparition animation, because this method never unlocks
		// it.
		InputLock.lock();
		// The glyphs of an earlier board leave the view first.
		if (grid != null)
		{
			removeViews(grid.getFilledCells());
		}
		// The restore loop walks this grid's bounds and reads the same row and column from
		// oldGrid.
		grid = new BoardGrid(getContext(), gridWidth, gridHeight);
		final GridList viewGrid;
		if (oldGrid != null)
		{
			for (int row = 0; row < grid.getHeight(); ++row)
			{
				for (int col = 0; col < grid.getWidth(); ++col)
				{
					final TileState state = (TileState) oldGrid.getCell(row, col);
					if (state != null)
					{
						final GlyphView view = new GlyphView(getContext(),
								state.type, state.state);
						// Restored glyphs start hidden until the apparition chain shows them.
						view.setVisibility(View.INVISIBLE);
						grid.placeTile(row, col, view);
					} else
					{
						grid.placeTile(row, col, null);
					}
				}
			}
			// A restored board animates the whole grid; a generated one animates only the GridList
			// that generate returns.
			viewGrid = grid;
		} else
		{
			viewGrid = grid.generate();
		}
		addViews(viewGrid.getFilledCells());
		refreshLayout();
		final AnimationChain chain = new ApparitionCallback(this);
		chain.addResource(R.anim.glyph_apparition, viewGrid.getFilledCells(),
				View.GONE, View.VISIBLE);
		chain.start();
	}

	public final void unbindGlyphs()
	{
		// Returns each glyph's background drawable to ResourceCache; bindGlyphs borrows them
		// again.
		for (final GlyphView glyph : grid.getFilledCells())
		{
			glyph.unbind();
		}
	}

	public final void bindGlyphs()
	{
		for (final GlyphView glyph : grid.getFilledCells())
		{
			glyph.bind();
		}
	}

	/**
	 * Snapshot of each cell's type and state, null for empty cells, shaped like the board.
	 */
	public GridList getGridState()
	{
		// It uses the same attribute dimensions that populate gives BoardGrid, so this snapshot
		// can be passed back to populate as oldGrid.
		final GridList result = new GridList(gridWidth, gridHeight);
		for (int row = 0; row < grid.getHeight(); ++row)
		{
			for (int col = 0; col < grid.getWidth(); ++col)
			{
				final GlyphView view = grid.getCell(row, col);
				if (view != null)
				{
					result.setCell(row, col,
							new TileState(view.getType(), view.getState()));
				} else
				{
					result.setCell(row, col, null);
				}
			}
		}
		return result;
	}

	final void refreshLayout()
	{
		requestLayout();
		invalidate();
	}

	void removeViews(final List<GlyphView> views)
	{
		for (final GlyphView view : views)
		{
			// Each removed glyph also gives back its background drawable and drops its drawing
			// cache.
			removeView(view);
			view.unbind();
			view.destroyDrawingCache();
		}
	}

	final void addViews(final List<GlyphView> views)
	{
		for (final View view : views)
		{
			addView(view);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (grid != null)
		{
			// The smaller of the two fits keeps cells square and inside the view. Example: 540x600
			// px with 8 columns and 9 rows gives min(67, 66) = 66.
			cellSize = (int) Math
					.min(Math.floor(w / grid.getWidth()),
							Math.floor(h / grid.getHeight()));
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b)
	{
		if (grid != null)
		{
			for (int row = 0; row < grid.getHeight(); ++row)
			{
				for (int col = 0; col < grid.getWidth(); ++col)
				{
					final GlyphView view = grid.getCell(row, col);
					if (view != null)
					{
						// Cell (row, col) covers a square whose top-left corner is (col*cellSize,
						// row*cellSize). At 66 px, row 2, column 3 spans x 198 to 264 and y 132 to
						// 198.
						view.layout(cellSize * col, cellSize * row, cellSize
								* col + cellSize, cellSize * row + cellSize);
					}
				}
			}
		}
	}

	@Override
	public final boolean handleTouch(final MotionEvent ev)
	{
		// Only a press counts; moves and releases return false.
		if (!isEnabled() || ev.getAction() != MotionEvent.ACTION_DOWN)
		{
			return false;
		}
		// Pixels map to cell indices, so at 66 px, x=200 gives column 3. Grid calls take (row,
		// col), which here is (y, x).
		final int x = (int) FloatMath.floor(ev.getX() / cellSize);
		final int y = (int) FloatMath.floor(ev.getY() / cellSize);
		if (y >= 0 && y < grid.getHeight() && x >= 0 && x < grid.getWidth())
		{
			// Tapping a cell that is already selected confirms the match.
			if (grid.isSelectedAt(y, x))
			{
				final List<GlyphView> glyphs = grid.getSelected();
				final List<GlyphView> frozenNeighbors = grid
						.getFrozenNeighbors();
				// The observer hears of the removal, with goodMove true, before the destruction
				// animation runs.
				observer.onGlyphsRemoved(glyphs, frozenNeighbors, true);
				final AnimationChain chain = new MatchDestructionCallback(this,
						glyphs, frozenNeighbors);
				chain.addResource(R.anim.glyph_destruction, glyphs,
						View.VISIBLE, View.GONE);
				chain.addResource(R.anim.glyph_unfreeze, frozenNeighbors);
				chain.start();
			} else
			{
				// A true result from selectAt plays the select sound; false plays the unselect
				// sound.
				if (grid.selectAt(y, x))
				{
					SoundEngine.getInstance().playFx(getContext(),
							R.raw.runik_select_rune);
				} else
				{
					SoundEngine.getInstance().playFx(getContext(),
							R.raw.runik_unselect_rune);
				}
				refreshLayout();
				// Token 14 is sent after any tap that leaves hasSelectedJoker true.
				if (grid.hasSelectedJoker())
				{
					observer.onAction(14);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * When no glyph of the type exists, this returns false and changes nothing. Otherwise it
	 * clears the selection and reports the glyphs with goodMove false and no secondary list.
	 */
	public final boolean destroyGlyphsOfType(final TileType type)
	{
		boolean result = false;
		final List<GlyphView> glyphs = grid.getTilesOfType(type);
		if (!glyphs.isEmpty())
		{
			grid.clearSelection();
			observer.onGlyphsRemoved(glyphs, null, false);
			final AnimationChain chain = new SingleDestructionCallback(this,
					glyphs);
			chain.addResource(R.anim.glyph_destruction, glyphs, View.VISIBLE,
					View.GONE);
			chain.start();
			result = true;
		}
		return result;
	}

	final void animateFall()
	{
		// Both branches end in checkState: directly when there are no gaps, or through the
		// completion of FillCheckCallback.
		if (grid.hasGaps())
		{
			@SuppressWarnings("unchecked")
			final SparseArray<Map<GlyphView, int[]>> columnGlyphs = grid
					.collapseColumns();
			final AnimationChain cascadeChain = new FillCheckCallback(this);
			for (int i = 0; i < columnGlyphs.size(); ++i)
			{
				final int col = columnGlyphs.keyAt(i);
				final Map<GlyphView, int[]> animatesMap = columnGlyphs
						.valueAt(i);
				final AnimationChain columnChain = new ColumnFallCallback(this,
						col);
				for (final GlyphView glyph : animatesMap.keySet())
				{
					if (glyph != null)
					{
						// Each entry holds the rows to drop and an order. With 66 px cells, a drop
						// of 2 and order 1 slides 132 px and starts 80 ms late.
						final int off = animatesMap.get(glyph)[0];
						final int order = animatesMap.get(glyph)[1];
						final TranslateAnimation animation = new TranslateAnimation(
								0, off * cellSize);
						animation.setDuration(240L);
						animation.setInterpolator(new AccelerateInterpolator(1));
						final List<GlyphView> l = new ArrayList<GlyphView>();
						l.add(glyph);
						columnChain
								.addAnimation(animation, l, View.INVISIBLE,
										order * 80);
					}
				}
				cascadeChain.addChild(columnChain);
			}
			cascadeChain.start();
		} else
		{
			checkState();
		}
	}

	final void checkState()
	{
		// Token 13 is sent first. A non-empty board without moves is refilled, and an empty board
		// is reported; in neither case does this method unlock input.
		observer.onAction(13);
		if (!grid.hasMoves() && !grid.isEmpty())
		{
			refill();
		} else if (grid.isEmpty())
		{
			observer.onBoardEmpty();
		} else if (isEnabled())
		{
			InputLock.unlock();
		}
	}

	public final void refill()
	{
		// Freezes the active tiles; CollapseCallback then regenerates the empty cells or freezes
		// the whole grid. The new-grid sound plays at once.
		final AnimationChain deadboardChain = new CollapseCallback(this);
		deadboardChain.addResource(R.anim.glyph_freeze, grid.getActiveTiles());
		deadboardChain.start();
		SoundEngine.getInstance().playFx(getContext(), R.raw.runik_newgrid);
	}

	final void freezeGrid()
	{
		// When the animation ends, FreezeCallback freezes every tile in the model and reports the
		// grid as settled.
		final AnimationChain freezeChain = new FreezeCallback(this);
		freezeChain.addResource(R.anim.glyph_freeze, grid.getActiveTiles());
		freezeChain.start();
	}
}
