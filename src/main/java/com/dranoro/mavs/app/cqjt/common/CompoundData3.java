/*
 * Holds three values in final fields; any of them may be null, and each getter returns its
 * reference unchanged.
 */
package com.dranoro.mavs.app.cqjt.common;

/**
 * Three values kept together, read back in the order they were given.
 */
public class CompoundData3<T1, T2, T3> {
	private final T1 p1;
	private final T2 p2;
	private final T3 p3;

	public CompoundData3(T1 p1, T2 p2, T3 p3) {
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	public T1 getP1() {
		return p1;
	}

	public T2 getP2() {
		return p2;
	}

	public T3 getP3() {
		return p3;
	}
}
