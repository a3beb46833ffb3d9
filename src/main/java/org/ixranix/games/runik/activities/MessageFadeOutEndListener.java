/*
 * Built around a MessageFadeOutListener, through whose activity field it reaches the glyph grid;
 * only the end callback acts, re-enabling the grid, while start and repeat do nothing.
 */
package org.ixranix.games.runik.activities;

import android.view.animation.Animation;

/**
 * MessageFadeOutEndListener
 *
 * Lets the player touch the grid once the start message has faded out.
 */
 final class MessageFadeOutEndListener implements Animation.AnimationListener {

	final MessageFadeOutListener listener;

	MessageFadeOutEndListener(final MessageFadeOutListener listener) {
		this.listener = listener;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	/**
	 * Releases the input lock that populate took when the grid was built.
	 */
	public final void onAnimationEnd(final Animation animation) {
		listener.activity.glyphGrid.setEnabled(true);
	}

}
