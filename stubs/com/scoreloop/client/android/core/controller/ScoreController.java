package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

/**
 * Stand-in for the Scoreloop client (online scores): submits a score of the session's player, or
 * of the player the score names.
 */
public class ScoreController extends RequestController {

    private Score score;

    public ScoreController(RequestControllerObserver observer) {
        super(observer);
    }

    public Score getScore() {
        return score;
    }

    /**
     * Kept in memory with a local identifier; real Scoreloop uploads it to its server.
     */
    public void submitScore(Score score) {
        this.score = score;
        Exception failure = offline();
        if (failure == null) {
            score.setUser(account(score.getUser() == null ? me() : score.getUser()));
            if (score.getIdentifier() == null) {
                score.accept("score-" + (scores.size() + 1));
                scores.put(score, System.currentTimeMillis());
            }
        }
        answer(failure);
    }
}
