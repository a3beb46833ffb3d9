/*
 * Plays the column-fall sound when one column of new glyphs completes. It changes no grid state
 * and does nothing on prepare.
 */
package org.ixranix.games.runik.views;

import org.ixranix.engine.AnimationChain;
import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

final class ColumnSoundCallback extends AnimationChain
{
	final GlyphGridView view;

	ColumnSoundCallback(final GlyphGridView view)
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
		SoundEngine.getInstance().playFx(view.getContext(),
				R.raw.runik_column_fall);
	}
};
