/*
 * Door states whose declaration order doubles as their int code, which getState reverses.
 */
package com.solvetro.doors2.beta.entities;

public enum State {
    MISSING, CLOSED, AVAILABLE, OPENED;

	public int getInt() {
		return ordinal();
	}

	public static State getState(int stateInt) {
		return State.values()[stateInt];
	}
}
