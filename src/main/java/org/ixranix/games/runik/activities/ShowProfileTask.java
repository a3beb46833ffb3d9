/*
 * Action for the profile-update confirmation: opens the Scoreloop profile, passing the activity's
 * submit-score button, which is reached through the observer's click listener.
 */
package org.ixranix.games.runik.activities;

/**
 * ShowProfileTask
 *
 * Show user's Scoreloop profile.
 *
 */
 final class ShowProfileTask implements Runnable {

	final SubmitScoreObserver observer;

	ShowProfileTask(final SubmitScoreObserver observer) {
		this.observer = observer;
	}

	public final void run() {
		observer.clickListener.activity.showScoreloopProfile(
				observer.clickListener.activity.submitScoreButton);
	}

}
