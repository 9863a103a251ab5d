package com.dranoro.mavs.app.cqjt.socket;

/**
 * Posted on the default EventBus when the app server cannot be reached.
 */
public class NetworkErrorEvent {
}
