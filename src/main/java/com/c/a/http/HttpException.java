/*
 * Checked exception for HTTP failures, with an optional message.
 */
package com.c.a.http;

public final class HttpException extends Exception {

	public HttpException() {

	}

	public HttpException(String message) {
		super(message);
	}
}
