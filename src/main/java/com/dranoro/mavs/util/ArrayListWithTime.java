package com.dranoro.mavs.util;

import java.util.ArrayList;

/**
 * A list with the time it was last filled; it times out when that is longer ago than its time to
 * live. A new list has time 0, so it starts timed out.
 */
public class ArrayListWithTime<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private long time;
	private long timeToLive;

	/** Sets the time to live in milliseconds and returns this list. */
	public ArrayListWithTime<E> init(long timeToLive) {
		this.timeToLive = timeToLive;
		return this;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isTimeout() {
		return System.currentTimeMillis() - time > timeToLive;
	}
}
