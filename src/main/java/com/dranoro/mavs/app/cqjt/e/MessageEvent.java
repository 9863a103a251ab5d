/*
 * Carries one text fixed at construction, with no setter; getMessage returns it as given, null
 * included.
 */
package com.dranoro.mavs.app.cqjt.e;

/**
 * A message for the user, posted on the default EventBus (e.g. a request that timed out).
 */
public class MessageEvent {

	private String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
