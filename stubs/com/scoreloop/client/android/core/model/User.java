package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the Scoreloop client (online scores): a player, with the name and email the
 * device holds for it.
 */
public class User {

    private String login;

    private String emailAddress = "";

    public User(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getDisplayName() {
        return login;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
