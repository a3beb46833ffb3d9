/*
 * Second stage of the combo popup. When the combo-count animation ends, it loads the disappear
 * animation, hides the combo message and plays the fade on it. ComboEndListener is attached to run
 * when that fade ends. The activity is reached through the ComboAnimationListener that created
 * this listener.
 */
package org.ixranix.games.runik.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.ixranix.games.runik.R;

/**
 * ComboFadeListener
 *
 * Fades popup text of combos achieved.
 *
 */
 final class ComboFadeListener implements Animation.AnimationListener {

	final ComboAnimationListener listener;

	ComboFadeListener(final ComboAnimationListener ev) {
		this.listener = ev;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {
		final Animation disapear =
			AnimationUtils.loadAnimation(listener.activity.getApplicationContext(),
				R.anim.startmessage_disparition);
		disapear.setAnimationListener(new ComboEndListener(this));
		// INVISIBLE is set before the fade starts, so the message stays hidden after the animation
		// finishes.
		listener.activity.perfectMsgText.setVisibility(View.INVISIBLE);
		listener.activity.perfectMsgText.startAnimation(disapear);
	}

}
