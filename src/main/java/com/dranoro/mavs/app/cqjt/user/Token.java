/*
 * Serializable auth token string paired with an expiry time. isSessionValid compares timeout with
 * System.currentTimeMillis, so timeout is an absolute epoch time in milliseconds.
 */
package com.dranoro.mavs.app.cqjt.user;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Token implements Serializable {
	private static final long serialVersionUID = 1L;

	String token;
	long timeout;

	public Token() {
	}

	public Token(String token, long timeout) {
		super();
		this.token = token;
		this.timeout = timeout;
	}

	public static Token createToken(String token,String timeout){
		// If timeout cannot be parsed, the stack trace is printed and t stays 0, so the token is
		// already expired.
		long t = 0;
		try{
			t = Long.parseLong(timeout);
		}catch(Exception e){
			e.printStackTrace();
		}
		Token toke = new Token(token, t);
		return toke;
	}
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * JsonIgnore keeps this derived check out of Jackson output; the token stays valid up to and
	 * including the timeout millisecond.
	 */
	@JsonIgnore
	public boolean isSessionValid() {

		return System.currentTimeMillis() <= timeout;
	}
	
}
