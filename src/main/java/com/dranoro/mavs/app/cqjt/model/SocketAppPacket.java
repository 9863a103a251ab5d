/*
 * Pairs an int command id with its payload bytes; the constructor keeps the array reference as
 * given, and the getter returns that same array.
 */
package com.dranoro.mavs.app.cqjt.model;

/**
 * One packet received on the app socket: the command id and the command's protobuf bytes.
 */
public class SocketAppPacket {

	private int commandId;
	private byte[] commandData;

	public SocketAppPacket(int commandId, byte[] commandData) {
		this.commandId = commandId;
		this.commandData = commandData;
	}

	public int getCommandId() {
		return commandId;
	}

	public byte[] getCommandData() {
		return commandData;
	}
}
