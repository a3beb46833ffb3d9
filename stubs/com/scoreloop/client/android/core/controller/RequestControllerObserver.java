package com.scoreloop.client.android.core.controller;

/**
 * Stand-in for the Scoreloop client (online scores): receives a request's answer on the main
 * thread.
 */
public interface RequestControllerObserver {

    void requestControllerDidReceiveResponse(RequestController requestController);

    void requestControllerDidFail(RequestController requestController, Exception exception);
}
