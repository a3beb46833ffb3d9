/*
 * Reaches the activity through the ComboFadeListener it is given; only the end callback acts,
 * calling refill on the activity's glyph grid, while start and repeat do nothing.
 */
package org.ixranix.games.runik.activities;

import android.view.animation.Animation;

/**
 * ComboEndListener
 *
 * Refills the emptied board once the perfect message has faded out.
 */
 final class ComboEndListener implements Animation.AnimationListener {

	final ComboFadeListener listener;

	ComboEndListener(final ComboFadeListener listener) {
		this.listener = listener;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {
		listener.listener.activity.glyphGrid.refill();
	}

}
