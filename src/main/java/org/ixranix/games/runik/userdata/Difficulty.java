/*
 * Lists three difficulty levels, each tied to a fixed int from 0 to 2.
 */
package org.ixranix.games.runik.userdata;

public enum Difficulty {

	EASY(0), MEDIUM(1), HARD(2);

	private int value;

	private Difficulty(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

}
