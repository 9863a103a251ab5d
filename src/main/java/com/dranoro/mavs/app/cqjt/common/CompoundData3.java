package com.dranoro.mavs.app.cqjt.common;

/**
 * Three values carried together, e.g. an upload file with its id and type.
 */
public class CompoundData3<P1, P2, P3> {

	private P1 p1;
	private P2 p2;
	private P3 p3;

	public CompoundData3(P1 p1, P2 p2, P3 p3) {
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	public P1 getP1() {
		return p1;
	}

	public P2 getP2() {
		return p2;
	}

	public P3 getP3() {
		return p3;
	}
}
