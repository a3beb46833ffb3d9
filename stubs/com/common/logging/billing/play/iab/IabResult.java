package com.common.logging.billing.play.iab;

/**
 * Stand-in for the in-app billing helper: a store answer, 0 when it succeeded.
 */
public class IabResult {

    public static final int OK = 0;

    public final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + response;
    }
}
