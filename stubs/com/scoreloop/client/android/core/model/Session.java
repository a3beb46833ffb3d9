package com.scoreloop.client.android.core.model;

import java.util.Random;

/**
 * Stand-in for the Scoreloop client (online scores): the session of this device, whose player
 * starts with a default name.
 */
public final class Session {

    private static Session currentSession;

    private final User user = new User("Player_" + (100000 + new Random().nextInt(900000)));

    public static synchronized Session getCurrentSession() {
        if (currentSession == null) {
            currentSession = new Session();
        }
        return currentSession;
    }

    public User getUser() {
        return user;
    }
}
