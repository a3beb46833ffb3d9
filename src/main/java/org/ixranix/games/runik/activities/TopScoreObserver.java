/*
 * Receives a Scoreloop scores request. When the first returned score belongs to the current
 * session user, it shows the TOP1000 achievement toast with that score's rank and saves the rank
 * as the local user's top highscore position. A failed request goes to the network error handler
 * with no retry runnable.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

import java.util.List;

import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;

final class TopScoreObserver implements RequestControllerObserver {

	final BaseRunikActivity activity;

	TopScoreObserver(BaseRunikActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidReceiveResponse(RequestController aRequestController)
	{
	    final ScoresController scoresController = (ScoresController)aRequestController;
	    final List<Score> scores = scoresController.getScores();
	    // Only the first entry is examined; an empty list or a null first entry does nothing.
	    if (!scores.isEmpty() && scores.get(0) != null) {
		Score myScore = scores.get(0);
		if (myScore.getUser().equals(Session.getCurrentSession().getUser())) {
		    final int lRank = scores.get(0).getRank().intValue();
		    activity.showAchievementToast(AchievementType.TOP1000,lRank);
		    final LocalUserData user = LocalUserData.get(activity);
		    user.setTopHighscorePosition(lRank);
		    user.save();					
		}	
	    }
	}

	public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
	    activity.showNetworkError(null,anException);
	}
}
