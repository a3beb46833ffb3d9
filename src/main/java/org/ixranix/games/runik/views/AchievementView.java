/*
 * An image view that shows one of four drawables from its styled attributes, chosen by two flags:
 * whether the achievement is achieved and whether the view is selected. Each flag setter stores
 * its value and swaps the image straight away. The Achievement it holds is only stored and
 * returned; no drawing code reads it.
 */
package org.ixranix.games.runik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.ixranix.games.runik.StyleableIds;
import org.ixranix.games.runik.userdata.Achievement;

public class AchievementView extends ImageView
{
	private Drawable[] drawables;
	private Achievement achievement;
	private boolean selected;
	private boolean achieved;

	public AchievementView(final Context context)
	{
		super(context);
	}

	public AchievementView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.AchievementView);
		// The order matters because the lookups index into this array: locked images sit at 0 and
		// 1, unlocked at 2 and 3, and the idle image comes before the selected one.
		drawables = new Drawable[]
		{
				a.getDrawable(StyleableIds.AchievementView_locked_idle_drawable),
				a.getDrawable(StyleableIds.AchievementView_locked_selected_drawable),
				a.getDrawable(StyleableIds.AchievementView_unlocked_idle_drawable),
				a.getDrawable(StyleableIds.AchievementView_unlocked_selected_drawable) };
		a.recycle();
		updateDrawable();
	}

	public Drawable getAchievementDrawable()
	{
		// This ignores selection and always returns the idle image, for example index 2 when
		// achieved.
		return (achieved) ? drawables[2] : drawables[0];
	}

	private void updateDrawable()
	{
		setImageDrawable(achieved ? (selected ? drawables[3] : drawables[2])
				: (selected ? drawables[1] : drawables[0]));
	}

	public Achievement getAchievement()
	{
		return achievement;
	}

	public void setAchievement(final Achievement achievement)
	{
		this.achievement = achievement;
	}

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public void setSelected(final boolean selected)
	{
		this.selected = selected;
		updateDrawable();
	}

	public void setAchieved(final boolean achieved)
	{
		this.achieved = achieved;
		updateDrawable();
	}
}
