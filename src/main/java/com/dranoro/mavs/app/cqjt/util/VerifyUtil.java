/*
 * Mobile-number check that delegates to FormValidator, so forms share one pattern.
 */
package com.dranoro.mavs.app.cqjt.util;

public class VerifyUtil {

	/**
	 * Mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean checkMobile(String mobile) {
		return FormValidator.isValidPhone(mobile);
	}
}
