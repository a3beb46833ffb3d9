package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the Scoreloop client (online scores): which players a score list holds. Every
 * player of this service shares the device's country, so the country list holds them all.
 */
public final class SearchList {

    private static final SearchList GLOBAL = new SearchList("global");
    private static final SearchList COUNTRY = new SearchList("country");
    private static final SearchList TWENTY_FOUR_HOURS = new SearchList("24h");
    private static final SearchList BUDDIES = new SearchList("buddies");

    private final String name;

    private SearchList(String name) {
        this.name = name;
    }

    public static SearchList getGlobalScoreSearchList() {
        return GLOBAL;
    }

    public static SearchList getUserCountryLocationScoreSearchList() {
        return COUNTRY;
    }

    public static SearchList getTwentyFourHourScoreSearchList() {
        return TWENTY_FOUR_HOURS;
    }

    public static SearchList getBuddiesScoreSearchList() {
        return BUDDIES;
    }

    public String getName() {
        return name;
    }
}
