/*
 * Handles the outcome of a score submission. On a response it disables the submit button and hides
 * progress. A returned score with an identifier counts as submitted: the button becomes a
 * global-scores link, the ranking is shown and, for default-looking names, a profile update is
 * offered. A score without identifier goes to the activity's error handler. A failed request shows
 * a network error with a RetrySubmitTask that resends the original score.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

import java.text.MessageFormat;
import java.util.Locale;

import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.games.runik.R;

/**
 * SubmitScoreObserver
 *
 * Handles the result of submitting a score to the Scoreloop system.
 *
 */
 final class SubmitScoreObserver implements
		RequestControllerObserver {

	final SubmitScoreClickListener clickListener;
	private final Score score;

	SubmitScoreObserver(final SubmitScoreClickListener clickListener,
			final Score score) {
		this.clickListener = clickListener;
		this.score = score;
	}

	public final void requestControllerDidReceiveResponse(
			final RequestController requestController) {
		// setOnClickListener below makes the button clickable again on success, so only the error
		// branch leaves it unclickable.
		clickListener.activity.submitScoreButton.setClickable(false);
		clickListener.activity.hideProgressDialog();
		// This local shadows the field: it is the controller's score, while this.score is the one
		// originally submitted and the one a retry resends.
		final Score score = ((ScoreController) requestController).getScore();
		if (score.getIdentifier() != null) {
			// Submit score successful
			clickListener.activity.submitScoreButton.setText(R.string.globalScores_btn);
			clickListener.activity.submitScoreButton.setOnClickListener(new ViewHighscoresClickListener(this));
			// Get log and user data
			clickListener.activity.showScoreloopRanking(clickListener.activity.gameState.timedMode ? 1 : 0);
			String login = ((ScoreController) requestController).getScore()
					.getUser().getDisplayName();
			// Compared in English lower case, so names such as "Player_123" or "PLAYER 7" trigger
			// the profile prompt.
			if (login.toLowerCase(Locale.ENGLISH).startsWith("player_")
					|| login.toLowerCase(Locale.ENGLISH).startsWith("player ")) {
				final ShowProfileTask showProfileTask = new ShowProfileTask(this);
				ConfirmationDialog dialog = new ConfirmationDialog(
						clickListener.activity.submitScoreButton.getContext(),
						R.string.scoreloop_profile_update_msg,
						R.string.scoreloopProfile_btn,
						showProfileTask);
				// Replaces the message passed by resource id in the constructor with one in which
				// the login fills the MessageFormat placeholder.
				dialog.setMessage(MessageFormat.format(
						clickListener.activity.submitScoreButton.getContext().getString(
								R.string.scoreloop_profile_update_msg), login));
				dialog.show();
			}
			Log.d(GameActivity.class.getSimpleName(), "Score submitted for user '" +
					score.getUser().getDisplayName() + "' with id '" + score.getIdentifier()
					+ "' for mode " + this.score.getMode() + ": " + score.getResult()
					+ " - " + score.getMinorResult() + " - " + score.getLevel());
		} else {
			// Error submitting score
			clickListener.activity.handleScoreloopErrorCode();
			Log.e(GameActivity.class.getSimpleName(), "Error during score submission for user '" +
					score.getUser().getDisplayName() + "' with id '" + score.getIdentifier()
					+ "' for mode " + this.score.getMode() + ": " + score.getResult()
					+ " - " + score.getMinorResult() + " - " + score.getLevel());
		}
	}

	public final void requestControllerDidFail(
			final RequestController requestController, final Exception anException) {
		// The retry reuses this controller, so its outcome comes back to this observer.
		final RetrySubmitTask retryTask = new RetrySubmitTask(this, this.score, requestController);
		clickListener.activity.showNetworkError(retryTask, anException);
	}

}
