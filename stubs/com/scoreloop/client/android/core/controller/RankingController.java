package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;

/**
 * Stand-in for the Scoreloop client (online scores): the size of the score list a player ranks
 * in.
 */
public class RankingController extends RequestController {

    /** The number of ranks in a list. */
    public static final class Ranking {

        private final int total;

        Ranking(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }

    private SearchList searchList = SearchList.getGlobalScoreSearchList();
    private Ranking ranking;

    public RankingController(RequestControllerObserver observer) {
        super(observer);
    }

    public void setSearchList(SearchList searchList) {
        this.searchList = searchList;
    }

    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Ignores the user and keeps only the total, whereas real Scoreloop also computes that user's
     * rank.
     */
    public void loadRankingForUserInGameMode(User user, int mode) {
        Exception failure = offline();
        if (failure == null) {
            ranking = new Ranking(ranked(mode, searchList).size());
        }
        answer(failure);
    }
}
