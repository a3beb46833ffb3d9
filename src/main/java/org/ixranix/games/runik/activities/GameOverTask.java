/*
 * Runs at game over against the game-over dialog. It plays the final sound and reads the stored
 * best score for the current mode. It then either shows and animates the new-highscore label or
 * submits the score straight away. On the highscore branch the Score goes to
 * NewHighscoreAnimationListener, not to submitScore here.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.scoreloop.client.android.core.model.Score;

import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.TextView;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;

/**
 * GameOverTask
 *
 * Show new highscore, if necessary, otherwise submit the score.
 *
 */
final class GameOverTask implements Runnable {
	final GameActivity activity;
	private final Dialog dialog;
	private final Score score;

	GameOverTask(final GameActivity activity, final Dialog dialog, final Score score) {
		this.activity = activity;
		this.dialog = dialog;
		this.score = score;
	}

	public final void run() {
		// play game over fx
		SoundEngine.getInstance().playFx(
				dialog.getContext().getApplicationContext(), R.raw.runik_dest_04);
		//
		final LocalUserData stats = LocalUserData.get(
				dialog.getContext());
		// Timed and untimed games keep separate bests, chosen by gameState.timedMode.
		final int highscore =
			(activity.gameState.timedMode) ? stats.getHighscoreTimed() : stats.getHighscore();
		// A score equal to the stored best also counts as new: a score of 500 against a highscore
		// of 500 shows the label.
		if (activity.gameState.score >= highscore) {
			TextView tv_newHighscore = (TextView) dialog.findViewById(R.id.newHighscoreTextView);
			tv_newHighscore.setText(R.string.newHighscore_dtxt);
			tv_newHighscore.setVisibility(View.VISIBLE);
			final Animation animation =
				AnimationUtils.loadAnimation(activity, R.anim.startmessage_apparition);
			animation.setAnimationListener(new NewHighscoreAnimationListener(this, score));
			tv_newHighscore.startAnimation(animation);
		} else {
			activity.submitScore(score);
		}
	}
}
