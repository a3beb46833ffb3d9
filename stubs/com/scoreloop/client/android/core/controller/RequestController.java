/*
 * Scores, accounts and buddies live in static maps of this process, shared by every controller and
 * lost when the process ends, whereas real Scoreloop keeps them on its server.
 */
package com.scoreloop.client.android.core.controller;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Scoreloop client (online scores). The service lives in memory, in this class:
 * the accepted scores, the players' accounts and their buddies. A request needs a network; its
 * answer reaches the observer on the main thread.
 */
public abstract class RequestController {

    /** Accepted scores, with the time each was accepted. */
    static final Map<Score, Long> scores = new LinkedHashMap<Score, Long>();

    /** The name and email the service holds for each player. */
    static final Map<User, String[]> accounts = new LinkedHashMap<User, String[]>();

    static final Map<User, Set<User>> buddies = new HashMap<User, Set<User>>();

    private final RequestControllerObserver observer;

    RequestController(RequestControllerObserver observer) {
        this.observer = observer;
    }

    /** Registers a player the service has not met yet, under its current name and email. */
    static User account(User user) {
        if (!accounts.containsKey(user)) {
            accounts.put(user, new String[] {user.getLogin(), user.getEmailAddress()});
        }
        return user;
    }

    static User me() {
        return account(Session.getCurrentSession().getUser());
    }

    static Set<User> buddiesOf(User user) {
        Set<User> set = buddies.get(user);
        if (set == null) {
            set = new HashSet<User>();
            buddies.put(user, set);
        }
        return set;
    }

    /** The network error a request ends in when the device has no network, or null. */
    static Exception offline() {
        Application app = ActivityThread.currentApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() == null ? new IOException("no network available") : null;
    }

    /** Answers the observer on the main thread: a response when failure is null. */
    final void answer(final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    observer.requestControllerDidReceiveResponse(RequestController.this);
                } else {
                    observer.requestControllerDidFail(RequestController.this, failure);
                }
            }
        });
    }

    /** Copies of the best score in a mode of each player of a list, best first, ranked from 1. */
    static List<Score> ranked(int mode, SearchList list) {
        Set<User> players = null;
        if (list == SearchList.getBuddiesScoreSearchList()) {
            players = new HashSet<User>(buddiesOf(me()));
            players.add(me());
        }
        long since = list == SearchList.getTwentyFourHourScoreSearchList()
                ? System.currentTimeMillis() - 24L * 3600 * 1000 : 0;
        Map<User, Score> best = new LinkedHashMap<User, Score>();
        for (Map.Entry<Score, Long> entry : scores.entrySet()) {
            Score score = entry.getKey();
            Score old = best.get(score.getUser());
            if (score.getMode().intValue() == mode && entry.getValue() >= since
                    && (players == null || players.contains(score.getUser()))
                    && (old == null || score.getResult() > old.getResult())) {
                best.put(score.getUser(), score);
            }
        }
        List<Score> sorted = new ArrayList<Score>(best.values());
        Collections.sort(sorted, (a, b) -> Double.compare(b.getResult(), a.getResult()));
        List<Score> result = new ArrayList<Score>();
        for (Score score : sorted) {
            result.add(new Score(score, result.size() + 1));
        }
        return result;
    }
}
