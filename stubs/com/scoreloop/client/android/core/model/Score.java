package com.scoreloop.client.android.core.model;

import java.util.Map;

/**
 * Stand-in for the Scoreloop client (online scores): a score, given its player and identifier
 * when it is submitted and its rank when it is listed.
 */
public class Score {

    private final Double result;
    private Double minorResult;
    private Integer mode = 0;
    private Integer level = 0;
    private Integer rank;
    private String identifier;
    private User user;

    /**
     * The context map is ignored here, whereas a real Scoreloop score keeps it alongside the
     * result.
     */
    public Score(Double result, Map context) {
        this.result = result;
    }

    /** A copy carrying its rank in one list. */
    public Score(Score score, int rank) {
        this(score.result, null);
        minorResult = score.minorResult;
        mode = score.mode;
        level = score.level;
        identifier = score.identifier;
        user = score.user;
        this.rank = rank;
    }

    public Double getResult() {
        return result;
    }

    public Double getMinorResult() {
        return minorResult;
    }

    public void setMinorResult(Double minorResult) {
        this.minorResult = minorResult;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getRank() {
        return rank;
    }

    public String getIdentifier() {
        return identifier;
    }

    public User getUser() {
        return user;
    }

    /** The player a score is submitted for; the session's player when none is set. */
    public void setUser(User user) {
        this.user = user;
    }

    /** Marks the score as accepted by the service. */
    public void accept(String identifier) {
        this.identifier = identifier;
    }
}
