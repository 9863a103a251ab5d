/*
 * Holds the outcome of one web service call. getReturnObjectWithTypeCast returns the stored object
 * as whatever type the caller's assignment asks for.
 */
package com.dranoro.mavs.app.cqjt.webservice;

/**
 * Result of a web service call: the server's code (0 = success), its message and the object the
 * call returns, if any.
 */
public class Response {
	private int code;
	private String message;
	private Object returnObject;

	public Response() {
	}

	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** Code 0 when there is no error message. */
	public Response(String message, Object returnObject) {
		// A null message gives code 0 and any message gives -1; new Response("timeout", null) has
		// code -1.
		this(message == null ? 0 : -1, message);
		this.returnObject = returnObject;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@SuppressWarnings("unchecked")
	public <T> T getReturnObjectWithTypeCast() {
		// Unchecked cast: a wrong target type fails with ClassCastException only where the caller
		// uses the value.
		return (T) returnObject;
	}

	/**
	 * Package-private, so only webservice code can replace the object after construction.
	 */
	void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
