/*
 * Event message carrying one integer type; the four constants are the defined types, and a new
 * instance reports 0 until setMsgType is called.
 */
package com.dranoro.mavs.app.cqjt.model.eventbusmessage;

public class EventBusMsg {
	public static final int MSG_Receive_Device_data = 1001;
	public static final int MSG_Device_disconnect = 1002;
	public static final int MSG_Device_connected = 1003;
	public static final int MSG_device_location_data = 1004;

	private int MsgType;

	public int getMsgType() {
		return MsgType;
	}

	public void setMsgType(int msgType) {
		MsgType = msgType;
	}

}
