package com.scoreloop.client.android.core.controller;

import java.util.Set;

/**
 * Stand-in for the Scoreloop client (online scores): a request the service refused, with its
 * error code and the details of what it found wrong.
 */
public class RequestControllerException extends Exception {

    private final int errorCode;

    private final Set<Integer> details;

    RequestControllerException(int errorCode, Set<Integer> details) {
        super("request refused: error " + errorCode + " details " + details);
        this.errorCode = errorCode;
        this.details = details;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasDetail(int detail) {
        return details.contains(detail);
    }
}
