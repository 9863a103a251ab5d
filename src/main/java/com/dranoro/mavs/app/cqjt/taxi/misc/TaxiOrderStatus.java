/*
 * Maps taxi order status codes to display texts; a constant's code is its position in the
 * declaration, written as a decimal string.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

public enum TaxiOrderStatus {
	S1("初始订单"),
	S2("等待调派"),
	S3("找车中"),
	S4("调派中"),
	S5("正在调派"),
	S6("有车抢标"),
	S7("指定派车"),
	S8("司机拒绝指派"),
	S9("调派成功"),
	S10("已完成"),
	S11("乘客取消订车"),
	S12("订单已取消"),
	S13("订单已无供"),
	S14("业务预派"),
	S15("业务预派成功"),
	S16("订单已放空"),
	S17("今日预约已满"),
	S18("上车地址无效"),
	S19("超时"),
	S20("司机收到指派"),
	S21("已翻牌"),
	S22("无订单状态");

	String text;

	TaxiOrderStatus(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getStatusCode() {
		// S1 gives "0" and S12 gives "11", so reordering or inserting constants changes every
		// later code.
		return String.valueOf(ordinal());
	}

	public static TaxiOrderStatus getOrderStatus(String statusCode) {
		TaxiOrderStatus s = null;
		// A null or non-numeric code throws inside the try and is caught, and a number outside 0
		// to 21 matches nothing; both yield null. For example, "9" yields S10.
		try {
			int code = Integer.parseInt(statusCode);

			for (TaxiOrderStatus st : values()) {
				if (st.ordinal() == code) {
					s = st;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	public static String getOrderStatusText(String statusCode) {
		TaxiOrderStatus st = getOrderStatus(statusCode);
		// Unknown codes show as an empty string.
		return st == null ? "" : st.getText();
	}

}
