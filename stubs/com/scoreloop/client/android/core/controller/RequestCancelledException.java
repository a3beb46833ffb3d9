package com.scoreloop.client.android.core.controller;

/**
 * Stand-in for the Scoreloop client (online scores): a request that was cancelled.
 */
public class RequestCancelledException extends Exception {
}
