package org.ixranix.games.runik.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.ixranix.games.runik.R;

/**
 * ComboAnimationListener
 *
 * Performing the combo animation as the user makes a combo.
 *
 */
final class ComboAnimationListener implements Animation.AnimationListener {

	final GameActivity activity;

	ComboAnimationListener(final GameActivity a) {
		activity = a;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	/**
	 * This is the second stage: the message is shown and score_change plays on the multiplier
	 * text, then ComboFadeListener fades it out.
	 */
	public final void onAnimationEnd(final Animation animation) {
		activity.perfectMsgText.setVisibility(View.VISIBLE);
		// Shows the multiplier plus one, so a perfectCount of 2 reads "3x".
		activity.perfectText.setText((activity.gameState.perfectCount + 1) + "x");
		final Animation animation2 =
			AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.score_change);
		animation2.setAnimationListener(new ComboFadeListener(this));
		activity.perfectText.startAnimation(animation2);
	}

}
