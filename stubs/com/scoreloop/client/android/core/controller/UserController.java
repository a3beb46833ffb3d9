package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.User;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for the Scoreloop client (online scores): loads and submits a player's name and email
 * (the session's player unless another is set), and adds or removes that player as a buddy of
 * the session's player.
 */
public class UserController extends RequestController {

    private static final int USER_REFUSED = 30;
    private static final int ALREADY_BUDDY = 40;
    private static final int NOT_BUDDY = 41;

    private static final int NAME_LENGTH = 1;
    private static final int NAME_CHARACTERS = 2;
    private static final int NAME_TAKEN = 4;
    private static final int EMAIL_FORMAT = 8;
    private static final int EMAIL_TAKEN = 16;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern NAME = Pattern.compile("[\\p{L}\\p{N}_. -]*");

    private User user;

    public UserController(RequestControllerObserver observer) {
        super(observer);
    }

    public User getUser() {
        return user == null ? me() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** Reads back the name and email the service holds for the player. */
    public void loadUser() {
        Exception failure = offline();
        if (failure == null) {
            String[] account = accounts.get(account(getUser()));
            getUser().setLogin(account[0]);
            getUser().setEmailAddress(account[1]);
        }
        answer(failure);
    }

    /** Submits the player's name and email; the service keeps them unless it finds them wrong. */
    public void submitUser() {
        Exception failure = offline();
        if (failure == null) {
            User submitted = account(getUser());
            String login = submitted.getLogin();
            String email = submitted.getEmailAddress();
            Set<Integer> details = new HashSet<Integer>();
            if (login.length() < 3 || login.length() > 20) {
                details.add(NAME_LENGTH);
            }
            if (!NAME.matcher(login).matches()) {
                details.add(NAME_CHARACTERS);
            }
            if (email.length() != 0 && !EMAIL.matcher(email).matches()) {
                details.add(EMAIL_FORMAT);
            }
            for (Map.Entry<User, String[]> other : accounts.entrySet()) {
                if (other.getKey() != submitted) {
                    if (other.getValue()[0].equalsIgnoreCase(login)) {
                        details.add(NAME_TAKEN);
                    }
                    if (email.length() != 0 && other.getValue()[1].equalsIgnoreCase(email)) {
                        details.add(EMAIL_TAKEN);
                    }
                }
            }
            if (details.isEmpty()) {
                accounts.put(submitted, new String[] {login, email});
            } else {
                failure = new RequestControllerException(USER_REFUSED, details);
            }
        }
        answer(failure);
    }

    public void addAsBuddy() {
        Exception failure = offline();
        if (failure == null && !buddiesOf(me()).add(account(getUser()))) {
            failure = new RequestControllerException(ALREADY_BUDDY, new HashSet<Integer>());
        }
        answer(failure);
    }

    public void removeAsBuddy() {
        Exception failure = offline();
        if (failure == null && !buddiesOf(me()).remove(getUser())) {
            failure = new RequestControllerException(NOT_BUDDY, new HashSet<Integer>());
        }
        answer(failure);
    }
}
