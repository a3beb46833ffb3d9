/*
 * Keeps a board of glyph views addressed as (x, y), where x is the row and runs over height and y
 * is the column and runs over width, and keeps each view's own coordinates in step with its cell.
 * generate fills empty cells, and groupAt with collectGroup finds connected matching tiles through
 * a recursive flood fill that selectAt, hasMoves and generate build on. Every group search depends
 * on the static wild type in TileType, so each one is wrapped in setWild and resetWild.
 * collapseColumns only plans drops as per-column motions, while collapseColumn performs them on
 * this grid through placeTile.
 */
package org.ixranix.games.runik.userdata;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.views.GlyphState;
import org.ixranix.games.runik.views.GlyphView;

/**
 * This subclass specifically deals with a board-shaped grid and also maintains views, meaning
 * that a few additional constraints are imposed, for example updating a screen position after
 * a tile drops to a new position.
 *
 */
public final class BoardGrid extends GridList<GlyphView>
{
	/**
	 * Delegates to placeTile(x,y,tile) so that screen coordinates stay in sync.
	 */
	@Override
	public final void setCell(final int x, final int y, final Object tile)
	{
		// Any object that is not a GlyphView fails this cast with a ClassCastException, so generic
		// callers cannot put foreign objects on the board.
		this.placeTile(x, y, (GlyphView) tile);
	}
    
	/**
	 * use this method to set a tile. This is necessary, because this overriden class
	 * handles screen coordinates to keep the view in sync with the internal grid
	 * representation.
	 * @param twidget tile to set
	 */
	public final void placeTile(final int x, final int y, final GlyphView twidget)
	{
		super.setCell(x, y, twidget);
		// A null tile just clears the cell; only a real view gets its coordinates updated.
		if (twidget != null)
		{
			twidget.setX(x);
			twidget.setY(y);
		}
	}

    /**
     * Used only by generate to construct new tiles; the constructor stores the application context
     * rather than the one passed in.
     */
    private Context context;
    
	/**
	 * Fills every empty cell with a new hidden tile, placing it into this grid and
	 * drawing it again while the computed group exceeds eight tiles.
	 * Returns a grid holding only the new tiles.
	 */
	public final GridList generate()
	{
		// Collects only the tiles created here, so callers can tell new tiles apart from those
		// already on the board.
		final GridList generatedGrid = new GridList(this.width, this.height);
		for (int x = 0; x < (height); x++)
		{
			for (int y = 0; y < (width); y++)
			{
				final GlyphView currentCell = this.getCell(x, y);
				if (currentCell == null)
				{
					// A tile is built with isCandidate true unless one of its orthogonal
					// neighbours is a joker.
					boolean isCandidate = true;

					final List<GlyphView> checkNeighbors = new ArrayList<GlyphView>();
					if (x > 0 && this.getCell(x - 1, y) != null)
					{
						checkNeighbors.add(this.getCell(x - 1, y));
					}
					if (x < height -1 && this.getCell(x + 1, y) != null)
					{
						checkNeighbors.add(this.getCell(x + 1, y));
					}
					if (y > 0 && this.getCell(x, y - 1) != null)
					{
						checkNeighbors.add(this.getCell(x, y - 1));
					}
					if (y < width - 1 && this.getCell(x, y + 1) != null)
					{
						checkNeighbors.add(this.getCell(x, y + 1));
					}
					for (GlyphView neighbor : checkNeighbors)
					{
						if (neighbor.getType() == TileType.JOKER)
						{
							isCandidate = false;
							break;
						}
					}
					
					GlyphView newTile;
					Set<GlyphView> group;
					// Each candidate is placed into this grid before its group is measured, so
					// cells filled earlier in this pass count as neighbours. A new tile is redrawn
					// whenever it would join a group of more than eight tiles.
					do
					{
						
						newTile = new GlyphView(context, isCandidate);
						if (GameConfig.debugBoard)
						{
    						// With debugBoard, the two top-left cells get jokers and the bottom
    						// two cells of the last column get BLUE. Every other new tile is
    						// frozen.
    						if ((x == 0 && y == 1) || (x == 0 && y == 0))
    						{
    						    newTile = new GlyphView(context, TileType.JOKER, GlyphState.NORMAL);
    						}
    						else if ((x == height - 1 && y == width - 1) || (x == height - 2 && y == width - 1))
    						{
    						    newTile = new GlyphView(context, TileType.BLUE, GlyphState.NORMAL);
    						}
    						else
    						{
    						    newTile.setState(GlyphState.FROZEN);
    						}
						}

						newTile.setVisibility(View.INVISIBLE);
						placeTile(x, y, newTile);
						// Uses the new tile's type as the wild type so that jokers join its group
						// only through that type; if the new tile is itself a joker, the wild type
						// stays JOKER.
						TileType.setWild(newTile.getType());
						group = this.collectGroup(newTile, x, y, new HashSet<GlyphView>());
						TileType.resetWild();
					}
					while (group.size() > 8);

					newTile.setVisibility(View.INVISIBLE);
					// The last accepted tile is already in this grid; the returned grid references
					// the same view.
					generatedGrid.setCell(x, y, newTile);
				}
			}
		}
		return generatedGrid;
	}
	
	public final boolean isSelectedAt(final int x, final int y)
	{
		final GlyphView tile = this.getCell(x, y);
		return tile != null && tile.isSelected();
	}
	
	public final void clearSelection()
	{
		for (int x = 0; x < (height); x++)
		{
			for (int y = 0; y < (width); y++)
			{
				final GlyphView currentTile = this.getCell(x, y);
				if (currentTile != null && currentTile.isSelected())
				{
					currentTile.setState(GlyphState.NORMAL);
				}
			}
		}
	}
	
	public final boolean selectAt(final int x, final int y)
	{
		this.clearSelection();
		final Set<GlyphView> group = this.groupAt(x, y);
		// A lone tile does not count, so a group must hold at least two tiles to be selected.
		final boolean groupValid = group.size() > 1;
		if (groupValid)
		{
			for (GlyphView tile : group)
			{
				tile.setState(GlyphState.SELECTED);
			}
		}
		return groupValid;
	}
	
	private final Set<GlyphView> groupAt(final int x, final int y)
	{
		final GlyphView tile = this.getCell(x, y);
		
		Set<GlyphView> group;
		// Empty, frozen and joker cells never start a group, so a joker can only be selected as
		// part of a coloured group.
		if (tile == null || tile.isFrozen() || tile.getType() == TileType.JOKER)
		{
			group = new HashSet<GlyphView>();
		}
		else
		{
			// With a RED start, TileType.matches lets a joker link to RED tiles and to other
			// jokers only, so a joker cannot bridge RED and BLUE tiles.
			TileType.setWild(tile.getType());
			group = this.collectGroup(tile, x, y, new HashSet<GlyphView>());
			TileType.resetWild();
		}
		return group;
	}
	
	private final Set<GlyphView> collectGroup(final GlyphView prototype, 
		final int x, final int y, final Set<GlyphView> group)
	{
		if (prototype != null)
		{
			// The same set is shared through the whole recursion, which is why the addAll calls
			// below add nothing new; the contains checks stop a tile from being visited twice.
			group.add(prototype);
			
			if (x > 0)
			{
				final GlyphView neighbor = this.getCell(x - 1, y);
				// Matching is tested against the current tile, not the starting one, so a chain
				// can continue through a joker to tiles of the wild type.
				if (!group.contains(neighbor) && prototype.canMatch(neighbor))
				{
					group.addAll(this.collectGroup(neighbor, x - 1, y, group));
				}
			}
			if (x < height - 1)
			{
				final GlyphView neighbor = this.getCell(x + 1, y);
				if (!group.contains(neighbor) && prototype.canMatch(neighbor))
				{
					group.addAll(this.collectGroup(neighbor, x + 1, y, group));
				}
			}
			if (y > 0)
			{
				final GlyphView neighbor = this.getCell(x, y - 1);
				if (!group.contains(neighbor) && prototype.canMatch(neighbor))
				{
					group.addAll(this.collectGroup(neighbor, x, y - 1, group));
				}
			}
			if (y < width - 1)
			{
				final GlyphView neighbor = this.getCell(x, y + 1);
				if (!group.contains(neighbor) && prototype.canMatch(neighbor))
				{
					group.addAll(this.collectGroup(neighbor, x, y + 1, group));
				}
			}
			
		}
			
		return group;
	}
	
	public final boolean hasMoves()
	{
		boolean hasMoves = false;
		// Both loops stop as soon as one selectable group of two or more tiles is found.
		for (int x = 0; x < (height) && !hasMoves; x++)
		{
			for (int y = 0; y < (width) && !hasMoves; y++)
			{
				final Set<GlyphView> group = this.groupAt(x, y);
				if (group.size() > 1)
				{
					hasMoves = true;
				}
			}
		}
		
		return hasMoves;
	}
	
	public final boolean hasGaps()
	{
		boolean hasGaps = false;
		for (int y = 0; y < (width); y++)
		{
			boolean checkGap = false;
			// Scans each column from the bottom row upward. Once an empty cell has been seen, any
			// tile above it is a gap. For example, bottom to top tile, empty, tile gives true,
			// while tile, tile, empty gives false.
			for (int x = height - 1; x >= 0; x--)
			{
				if (this.getCell(x, y) != null)
				{
					if (checkGap)
					{
						hasGaps = true;
						// Only the inner loop ends here; the result is already true and cannot be
						// reset.
						break;
					}
					else
					{
						continue;
					}
				}
				else
				{
					checkGap = true;
				}					
			}
		}
		
		return hasGaps;
	}
	
	/*
	 * computes per column how far each tile drops to close the gaps below it,
	 * and in which round; this grid itself is left unchanged
	 */
    public final SparseArray collapseColumns()
    {
        final GridList targetGrid = new GridList(this.width, this.height);
        // Keyed by column; each map takes a tile to {rows to drop, round}.
        SparseArray<Map<GlyphView, int[]>> motions = new SparseArray<Map<GlyphView, int[]>>();
        int round = 0;
        for (int y = 0; y < (width); y++)
        {
            // emptyRow is the lowest empty row not yet filled, and it rises by one after each
            // move.
            Integer emptyRow = null;
            boolean filled = false;
            for (int x = height - 1; x >= 0; x--)
            {
                GlyphView currentTile;
                if (targetGrid.getCell(x, y) == null)
                {
                    currentTile = this.getCell(x, y);
                    targetGrid.setCell(x, y, currentTile);
                }
                else
                {
                    currentTile = (GlyphView) targetGrid.getCell(x, y);
                }
                
                if (currentTile != null)
                {
                    if (emptyRow != null)
                    {
                        if (motions.get(y) == null)
                        {
                            motions.put(y, new HashMap<GlyphView, int[]>());
                        }
                        // Example with height 4: row 3 holds a tile, row 2 is empty, and rows 1
                        // and 0 hold tiles. Row 1 drops one row into row 2, then row 0 drops one
                        // row into row 1.
                        motions.get(y).put(currentTile, new int[] { emptyRow - x, round });
                        //move currentTile to empty spot
                        filled = true;
                        targetGrid.setCell(emptyRow, y, currentTile);
                        targetGrid.setCell(x, y, null);
                        emptyRow -= 1;
                    }
                }
                else
                {
                    if (emptyRow == null)
                    {
                        emptyRow = x;
                    }
                }
            }
            // Only columns with moves use up a round, so moving columns get rounds 0, 1, 2 and so
            // on, and still columns are skipped.
            if (filled) round++;
        }
        
        return motions;
    }

	/**
	 * Moves all tiles to the bottom of the specific column, removing gaps.
	 *  
	 * @param y column to collapse
	 */
	public final void collapseColumn(int y)
	{
		Integer emptyRow = null;
		for (int x = height - 1; x >= 0; x--)
		{
			final GlyphView currentTile = this.getCell(x, y);
			if (currentTile != null)
			{
				if (emptyRow != null)
				{
					//move currentTile to empty spot
					this.placeTile(emptyRow, y, currentTile);
					// Moving the tile first and then clearing its old cell keeps a single
					// reference to it; the null placement leaves the view untouched.
					this.placeTile(x, y, null);
					emptyRow -= 1;					
				}
			}
			else
			{
				if (emptyRow == null)
				{
					emptyRow = x;
				}
			}
		}
	}
	
	public final void freezeAll()
	{
		// Tiles that are already frozen are skipped by getActiveTiles.
		for (GlyphView tile : this.getActiveTiles())
		{
			tile.setState(GlyphState.FROZEN);
		}
	}
	
	public final List<GlyphView> getActiveTiles()
	{
		final List<GlyphView> result = new ArrayList<GlyphView>();
		// Relies on GridList iterating as rows of cells, so empty cells arrive as null and are
		// filtered out.
		for (List<GlyphView> row : this)
		{
			for (GlyphView tile : row)
			{
				if (tile != null && tile.getState() != GlyphState.FROZEN)
				{
					result.add(tile);
				}
			}
		}
		return result;
	}
	
	public final static void resetTiles(List<GlyphView> tiles)
	{
		for (GlyphView tile : tiles)
		{
			tile.setState(GlyphState.NORMAL);
		}
	}
	
	public final List<GlyphView> getFrozenNeighbors()
	{
		// A set, so a frozen tile next to several selected tiles is listed only once; the order of
		// the returned list is not defined.
		final Set<GlyphView> neighborSet = new HashSet<GlyphView>();
		for (int x = 0; x < height; x++)
		{
		    for (int y = 0; y < width; y++)
		    {
		    	if ((this.getCell(x, y) != null)
		    		&& (this.getCell(x, y).getState() == GlyphState.SELECTED))
		    	{
		    		if (x > 0 && (this.getCell(x - 1, y) != null)
		    			&& (this.getCell(x - 1, y).getState() == GlyphState.FROZEN))
		    		{
		    			neighborSet.add(this.getCell(x - 1, y));
		    		}
		    		if (x < height - 1 && (this.getCell(x + 1, y) != null)
		    			&& (this.getCell(x + 1, y).getState() == GlyphState.FROZEN))
		    		{
		    			neighborSet.add(this.getCell(x + 1, y));
		    		}
		    		if (y > 0 && (this.getCell(x, y - 1) != null)
		    			&& (this.getCell(x, y - 1).getState() == GlyphState.FROZEN))
		    		{
		    			neighborSet.add(this.getCell(x, y - 1));
		    		}
		    		if (y < width - 1 && (this.getCell(x, y + 1) != null)
		    			&& (this.getCell(x, y + 1).getState() == GlyphState.FROZEN))
		    		{
		    			neighborSet.add(this.getCell(x, y + 1));
		    		}
		    	}		    	
		    }
		}
		
		return new ArrayList<GlyphView>(neighborSet);
	}

    public final List<GlyphView> getSelected()
    {
    	List<GlyphView> result = new ArrayList<GlyphView>();
        // Returns selected tiles in row order, top row first, left to right.
        for (int x = 0; x < height; x++)
        {
            for (int y = 0; y < width; y++)
            {
                final GlyphView tile = this.getCell(x, y);
                if (tile != null && tile.isSelected())
                {
                    result.add(tile);
                }
            }
        }
        
        return result;
    }
    
    public final boolean hasSelectedJoker()
    {
        for (int x = 0; x < height; x++)
        {
            for (int y = 0; y < width; y++)
            {
                final GlyphView tile = this.getCell(x, y);
                if (tile != null && tile.isSelected() && tile.getType() == TileType.JOKER)
                {
                    return true;
                }
            }
        }
        return false;
    }
	
	public final List<GlyphView> getTilesOfType(TileType type)
	{
    	List<GlyphView> result = new ArrayList<GlyphView>();
        for (int x = 0; x < height; x++)
        {
            for (int y = 0; y < width; y++)
            {
                final GlyphView tile = this.getCell(x, y);
                if (tile != null && tile.getType() == type)
                {
                    result.add(tile);
                }
            }
        }
        
        return result;
	}
	
    @Override
    public final boolean isEmpty()
    {
        boolean empty = true;
        for (int x = 0; x < this.height; x++)
        {
            for (int y = 0; y < this.width; y++)
            {
                // Scans every cell without stopping early and becomes false as soon as any tile is
                // present; a board of zero size counts as empty.
                empty = (this.getCell(x, y) == null) ? empty : false;
            }
        }
        
        return empty;
    }

    public BoardGrid(Context context, int width, int height)
    {
        super(width, height);
        // Stores the application context rather than the caller's context, so tiles built in
        // generate use it.
        this.context = context.getApplicationContext();
    }
}
