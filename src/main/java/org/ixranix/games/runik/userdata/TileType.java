package org.ixranix.games.runik.userdata;

import java.util.EnumMap;

import org.ixranix.games.runik.R;
import org.ixranix.games.runik.activities.GameActivity;
import org.ixranix.games.runik.views.GlyphState;

public enum TileType
{
	/**
	 * Constant order matters: randomType picks from the first getValue() + 4 constants, so
	 * JOKER must stay last. With 0 extras only RED to GREEN appear. Above 2 the index can reach
	 * JOKER, and above 3 it runs past the array.
	 */
	RED(R.drawable.glyph_red, R.drawable.glyph_red_frozen, R.drawable.glyph_red_selectedanim, 0xffff3333),
	BLUE(R.drawable.glyph_blue, R.drawable.glyph_blue_frozen, R.drawable.glyph_blue_selectedanim, 0xff0066ff),
	YELLOW(R.drawable.glyph_yellow, R.drawable.glyph_yellow_frozen, R.drawable.glyph_yellow_selectedanim, 0xffffff66),
	GREEN(R.drawable.glyph_green, R.drawable.glyph_green_frozen, R.drawable.glyph_green_selectedanim, 0xff66ff66),
	PURPLE(R.drawable.glyph_purple, R.drawable.glyph_purple_frozen, R.drawable.glyph_purple_selectedanim, 0xffcc33ff),
	TEAL(R.drawable.glyph_teal, R.drawable.glyph_teal_frozen, R.drawable.glyph_teal_selectedanim, 0xff66ffff),
	JOKER(R.drawable.glyph_joker_blinkanim, R.drawable.glyph_joker_frozen, R.drawable.glyph_joker_selectedanim, 0xffffffcc);

	private EnumMap drawables;
	private int color;
	/**
	 * Shared by every matches call. It is null until setWild or resetWild first runs, and until
	 * then a joker matches only another joker.
	 */
	private static TileType wildType;

	/**
     * Creates a new tile type with different drawables to draw it in different states.
     * @param normal  is drawn normally
     * @param frozen  is drawn if view instance of the glyph is frozen
     * @param selectedAnim  is drawn if view instance of the glyph is selected
     * @param color color associated with this type
     */
	TileType(final int normal, final int frozen, final int selectedAnim, final int color)
	{
		this.drawables = new EnumMap(GlyphState.class);
		this.drawables.put(GlyphState.NORMAL, normal);
		this.drawables.put(GlyphState.FROZEN, frozen);
		this.drawables.put(GlyphState.SELECTED, selectedAnim);
		this.color = color;
	}
	
	/**
	 * returns the drawable to use for the specific state
	 */
	public final int getDrawable(GlyphState state)
	{
		// Only NORMAL, FROZEN and SELECTED are stored. Any other state gives null, and unboxing it
		// throws NullPointerException.
		return (Integer) this.drawables.get(state);
	}
	
	public final int getColor()
	{
		return this.color;
	}
	
	public static TileType randomType(boolean allowJoker)
	{
		// The joker chance is only drawn when allowJoker is true; then about 7% of calls give
		// JOKER.
		return allowJoker && Math.random() < 0.07 ? 
		    JOKER : values()[(int) Math.floor(Math.random() * 
		        (GameActivity.getDifficulty().getValue() + 4))];
	}
	
	public final boolean matches(TileType otherType)
	{
		boolean matches;
	   // With the default JOKER wild, a joker matches every type. With a colour wild, a joker
	   // matches only that colour.
	   if (this.wildType == JOKER)
		{
			matches = this == otherType ? true : (otherType == JOKER ? true : (this == JOKER ? true : false)); 
		}
		else
		{
			matches = this == otherType ? true : 
				(otherType == JOKER && this == this.wildType ? true : 
					(this == JOKER && otherType == this.wildType ? true : false)); 
		}
		
		return matches;
	}
	
	public static void resetWild()
	{
		wildType = JOKER;
	}
	
	public static void setWild(TileType wild)
	{
		wildType = wild;
	}
}
