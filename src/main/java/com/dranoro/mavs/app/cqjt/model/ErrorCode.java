/*
 * Holds numeric error codes and looks up a display message for a code. Success is 0, general
 * request and transport errors start at 10000, and user account errors start at 20000.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.util.Hashtable;

public class ErrorCode {
	// 未知异常
	public static final int ERROR_UNKNOWN_EXCEPTION = 10000;
	public static final int ERROR_MD5_NO_SUCH_ALGORITHM = 10001;
	public static final int ERROR_NETWORK_ISSUE = 10002;
	public static final int ERROR_SIGN_NOT_MATCH = 10003;
	public static final int ERROR_WRONG_REQUEST_FORMAT = 10004;
	public static final int ERROR_REQUEST_BODY_VALIDATE_FAIL = 10005;
	public static final int ERROR_REQUEST_VALIDATE_FAIL = 10006;
	public static final int ERROR_SESSION_TIME_OUT = 10007;
	public static final int ERROR_WAIT_RESPONSE_TIME_OUT = 10008;
	// 用户不存在
	public static final int ERROR_USER_NOT_EXIST = 20000;
	public static final int ERROR_INVALID_PASSWORD = 20001;
	public static final int ERROR_SIGN_ALREADY_EXIST = 20002;
	// success
	public static final int NO_ERROR = 0;

	/**
	 * Filled on the first lookup, while the table is still empty, and shared by all later calls.
	 */
	private static final Hashtable<Integer, String> errorMessageList = new Hashtable<Integer, String>();

	public static String getErrorMessageWithCode(int errCode) {
		if (errorMessageList.size() == 0) {
			// success
			errorMessageList.put(0, "success");

			errorMessageList.put(ERROR_UNKNOWN_EXCEPTION, "未知错误");
			errorMessageList.put(ERROR_MD5_NO_SUCH_ALGORITHM, "");
			errorMessageList.put(ERROR_NETWORK_ISSUE, "网络错误");
			errorMessageList.put(ERROR_SIGN_NOT_MATCH, "签名不匹配");
			errorMessageList.put(ERROR_REQUEST_VALIDATE_FAIL, "数据请求格式错误");
			errorMessageList.put(ERROR_REQUEST_BODY_VALIDATE_FAIL, "");
			errorMessageList.put(ERROR_WRONG_REQUEST_FORMAT, "");
			errorMessageList.put(ERROR_SESSION_TIME_OUT, "会话超时,请重新登录.");
			errorMessageList.put(ERROR_WAIT_RESPONSE_TIME_OUT, "等待设备响应超时.");

			errorMessageList.put(ERROR_USER_NOT_EXIST, "用户不存在");
			errorMessageList.put(ERROR_INVALID_PASSWORD, "密码错误");
		}

		// Codes never put into the table give null, for example 20002 or any unlisted number.
		// 10001, 10004 and 10005 give an empty string instead.
		return errorMessageList.get(errCode);
	}
}
