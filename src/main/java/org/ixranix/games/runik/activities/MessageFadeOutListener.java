/*
 * Second stage of the bonus message. When the appear animation ends, it loads the disappear
 * animation, hides the bonus message and plays the fade on it. MessageFadeOutEndListener is
 * attached to run when that fade ends.
 */
package org.ixranix.games.runik.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.ixranix.games.runik.R;

/**
 * MessageFadeOutListener
 *
 * Hides the bonus message once it has appeared.
 */
 final class MessageFadeOutListener implements Animation.AnimationListener {

	final GameActivity activity;

	MessageFadeOutListener(final GameActivity a) {
		activity = a;
	}

	public final void onAnimationStart(final Animation animation) {
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {
		final Animation disapear =
			AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.startmessage_disparition);
		disapear.setAnimationListener(new MessageFadeOutEndListener(this));
		// INVISIBLE is set before the fade starts, so the message stays hidden once the animation
		// finishes.
		activity.bonusMsgText.setVisibility(View.INVISIBLE);
		activity.bonusMsgText.startAnimation(disapear);
	}

}
