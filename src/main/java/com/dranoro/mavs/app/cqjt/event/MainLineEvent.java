/*
 * Pairs a list position with a state, both set once in the constructor; neither value is checked,
 * so any int passes through.
 */
package com.dranoro.mavs.app.cqjt.event;

/**
 * Asks the trip screen to show the short (state 1) or the full (state 2) list of main lines of the
 * coach station at the given position.
 */
public class MainLineEvent {

	private int position;
	private int state;

	public MainLineEvent(int position, int state) {
		this.position = position;
		this.state = state;
	}

	public int getPosition() {
		return position;
	}

	public int getState() {
		return state;
	}
}
