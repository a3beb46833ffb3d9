/*
 * Unchecked HTTP failure; its only constructor takes a message string.
 */
package com.c.a.http;

public final class HttpRuntimeException extends RuntimeException {

	public HttpRuntimeException(String message) {
		super(message);
	}
}
