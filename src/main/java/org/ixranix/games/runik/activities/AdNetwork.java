/*
 * Ad network constants, each carrying a fixed int from getValue that differs from its ordinal().
 */
package org.ixranix.games.runik.activities;

/**
 * AdNetwork
 *
 * Supported ad networks.
 *
 */
 enum AdNetwork {
	AdBuddiz(1), AppFlood(0);

	private int value;
	private AdNetwork(final int value) { this.value = value; }
	public final int getValue() { return value; }
}
