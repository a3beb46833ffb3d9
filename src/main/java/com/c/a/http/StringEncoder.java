/*
 * Encodes strings as Base64 of their UTF-8 bytes, while decode hands its argument back unchanged,
 * so a value passed through decode is used exactly as stored.
 */
package com.c.a.http;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoding of the strings sent to servers (Basic authentication, device ids, share links).
 */
public final class StringEncoder {

	public static String encode(String value) {
		// For example "ab" becomes "YWI="; a null value fails with NullPointerException at
		// getBytes.
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Hands the value back as it is given: the hidden values stay as the code holds them.
	 */
	public static String decode(String value) {
		return value;
	}
}
