package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Scoreloop client (online scores): loads one page of a score list, the
 * players' best scores in a mode.
 */
public class ScoresController extends RequestController {

    private int rangeLength = 25;
    private int mode;
    private SearchList searchList = SearchList.getGlobalScoreSearchList();
    private List<Score> scores = new ArrayList<Score>();
    private boolean nextRange;

    public ScoresController(RequestControllerObserver observer) {
        super(observer);
    }

    public void setRangeLength(int rangeLength) {
        this.rangeLength = rangeLength;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public SearchList getSearchList() {
        return searchList;
    }

    public void setSearchList(SearchList searchList) {
        this.searchList = searchList;
    }

    public List<Score> getScores() {
        return scores;
    }

    public boolean hasNextRange() {
        return nextRange;
    }

    /** Loads the page that starts at a rank (1 is the best). */
    public void loadRangeAtRank(int rank) {
        Exception failure = offline();
        if (failure == null) {
            List<Score> all = ranked(mode, searchList);
            int from = Math.min(Math.max(rank - 1, 0), all.size());
            int to = Math.min(from + rangeLength, all.size());
            scores = new ArrayList<Score>(all.subList(from, to));
            nextRange = to < all.size();
        }
        answer(failure);
    }

    /** Loads the page that holds a player's score, or the first page when the list has none. */
    public void loadRangeForUser(User user) {
        int rank = 1;
        if (offline() == null) {
            for (Score score : ranked(mode, searchList)) {
                if (score.getUser() == user) {
                    rank = (score.getRank() - 1) / rangeLength * rangeLength + 1;
                }
            }
        }
        loadRangeAtRank(rank);
    }
}
