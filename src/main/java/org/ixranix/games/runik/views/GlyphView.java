package org.ixranix.games.runik.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.ixranix.engine.ResourceCache;
import org.ixranix.games.runik.userdata.TileType;

/**
 * View that draws the glyph.
 */
public final class GlyphView extends ImageView
{
	private GlyphState state;
	private TileType type;
	public static int EMPTY_INDEX = -10;
	private int xCoord;

	private int yCoord;

	/**
	 * GlyphView constructor, used to create a glyph view of a random type.
	 * 
	 * @param context
	 *            The application context.
	 * @param allowWild
	 *            Indicates whether wild cards can be drawn or not.
	 */
	public GlyphView(final Context context, final boolean allowWild)
	{
		this(context, TileType.randomType(allowWild), GlyphState.NORMAL);
	}

	/**
	 * GlyphView constructor.
	 * 
	 * @param context
	 *            The application context.
	 * @param type
	 *            The type of glyph to create.
	 * @param state
	 *            The state of the glyph to create.
	 */
	public GlyphView(final Context context, final TileType type,
			final GlyphState state)
	{
		super(context);
		this.state = state;
		this.type = type;
	}

	/**
	 * A drawable is borrowed only once attached, so detached views hold no cache entry.
	 */
	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		updateBackground(type, state);
	}

	/**
	 * The old resource id is computed from the old type and state before the fields change, so the
	 * drawable returns under the key it was borrowed with.
	 */
	private void updateBackground(final TileType itype, final GlyphState istate)
	{
		try
		{
			int oldDrawable = this.type.getDrawable(state);
			Drawable oldDrawableRef = getBackground();
			this.type = itype;
			this.state = istate;
			int newDrawable = this.type.getDrawable(state);

			setBackgroundDrawable(ResourceCache.getInstance(getContext())
					.borrowDrawable(Integer.valueOf(newDrawable)));
			// Restarting makes a borrowed animated drawable play from its start.
			if (getBackground() instanceof AnimationDrawable)
			{
				AnimationDrawable anim = (AnimationDrawable) getBackground();
				anim.stop();
				anim.start();
			}
			// The old drawable is returned only after the new one is set, so a returned drawable
			// is never shown.
			if (oldDrawableRef != null)
			{
				ResourceCache.getInstance(getContext()).returnDrawable(
						Integer.valueOf(oldDrawable), oldDrawableRef);
			}
		} catch (final Exception ex)
		{
			throw new RuntimeException("GlyphView.update(...) KO: " + ex, ex);
		}
	}

	/**
	 * Borrows again for the current type and state; pairs with unbind.
	 */
	public final void bind()
	{
		updateBackground(type, state);
	}

	/**
	 * The background is cleared before it is returned; a second call finds no background and
	 * returns nothing.
	 */
	public final void unbind()
	{
		try
		{
			Drawable oldDrawableRef = getBackground();
			setBackgroundDrawable(null);
			if (oldDrawableRef != null)
			{
				int oldDrawable = this.type.getDrawable(state);
				ResourceCache.getInstance(getContext()).returnDrawable(
						Integer.valueOf(oldDrawable), oldDrawableRef);
			}
		} catch (final Exception ex)
		{
			throw new RuntimeException("GlyphView.unbind(...) KO: " + ex, ex);
		}
	}

	/**
	 * Indicates whether this view can be matched with another glyph view.
	 * 
	 * @param b
	 *            The other view, which can be null.
	 * 
	 * @return A boolean indicating whether the glyphs match or not.
	 */
	public final boolean canMatch(final GlyphView b)
	{
		// Frozen glyphs never match, and a null partner gives false.
		return (b != null && !isFrozen() && !b.isFrozen() && getType().matches(
				b.getType()));
	}

	/**
	 * Retrieves the type of glyph.
	 * 
	 * @return One of the TileType constants.
	 */
	public final TileType getType()
	{
		return type;
	}

	/**
	 * Defines the type of glyph.
	 * 
	 * @param type
	 *            One of the TileType constants.
	 */
	public final void setType(final TileType type)
	{
		// Skipping unchanged values avoids a needless borrow and return.
		if (getType() != type)
		{
			updateBackground(type, getState());
		}
	}

	/**
	 * Defines the state of glyph.
	 * 
	 * @param state
	 *            One of the GlyphState values.
	 */
	public final void setState(final GlyphState state)
	{
		if (getState() != state)
		{
			updateBackground(getType(), state);
		}
	}

	/**
	 * Retrieves the current state of the glyph view.
	 * 
	 * @return One of the GlyphState values.
	 */
	public final GlyphState getState()
	{
		return state;
	}

	/**
	 * Convenience method indicating whether this glyph is frozen or not.
	 * 
	 * @return A boolean indicating whether this glyph is frozen or not.
	 */
	public final boolean isFrozen()
	{
		return state == GlyphState.FROZEN;
	}

	/**
	 * Indicates whether this glyph view is selected or not.
	 * 
	 * @return A boolean indicating whether this glyph view is selected or not.
	 */
	@Override
	public final boolean isSelected()
	{
		return state == GlyphState.SELECTED;
	}

	/**
	 * Retrieves the X coordinate of the glyph view.
	 * 
	 * @return The X coordinate of the glyph view.
	 */
	public final int getXCoord()
	{
		return xCoord;
	}

	/**
	 * Defines the X horizontal coordinate of this view.
	 * 
	 * @param x
	 *            The new X coordinate.
	 */
	public final void setX(final int x)
	{
		this.xCoord = x;
	}

	/**
	 * Retrieves the Y coordinate of the glyph view.
	 * 
	 * @return The Y coordinate of the glyph view.
	 */
	public final int getYCoord()
	{
		return yCoord;
	}

	/**
	 * Defines the Y vertical coordinate of the glyph view.
	 * 
	 * @param y
	 *            The new Y coordinate.
	 */
	public final void setY(final int y)
	{
		this.yCoord = y;
	}
}
