/*
 * Global-scores button after a successful submission. It clears saveOnPause and stores the mode
 * index (1 timed, 0 otherwise) for HighscoresActivity. It then opens that activity with no
 * transition animation and quits the game.
 */
package org.ixranix.games.runik.activities;

import android.content.Intent;
import android.view.View;

/**
 * ViewHighscoresClickListener
 *
 * View highscores from the current mode.
 *
 */
 final class ViewHighscoresClickListener implements View.OnClickListener {

	final SubmitScoreObserver observer;

	ViewHighscoresClickListener(final SubmitScoreObserver observer) {
		this.observer = observer;
	}

	public final void onClick(final View v) {
		observer.clickListener.activity.saveOnPause = false;
		HighscoresActivity.setSavedMode(observer.clickListener.activity.gameState.timedMode ? 1 : 0);
		observer.clickListener.activity.startActivity(new Intent(
				v.getContext(), HighscoresActivity.class));
		observer.clickListener.activity.overridePendingTransition(0, 0);
		// quitGame runs only after the highscores activity has been started.
		observer.clickListener.activity.quitGame();
	}

}
