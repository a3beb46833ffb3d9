/*
 * Wraps the platform TranslateAnimation so that callers give only the vertical start and end
 * offsets, with X fixed at 0 at both ends.
 */
package org.ixranix.engine.views.animation;

/**
 * Vertical translation of a view, in pixels from its place.
 */
public final class TranslateAnimation extends android.view.animation.TranslateAnimation {

	public TranslateAnimation(float fromY, float toY) {
		super(0, 0, fromY, toY);
	}
}
