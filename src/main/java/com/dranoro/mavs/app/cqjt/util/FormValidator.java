/*
 * Format checks for the phone, password and email fields. Every check returns false for null
 * instead of throwing. isPhone, isPhoneValid and VerifyUtil.checkMobile all end in isValidPhone,
 * so they share one pattern.
 */
package com.dranoro.mavs.app.cqjt.util;

import java.util.regex.Pattern;

/**
 * Checks of the account forms.
 */
public class FormValidator {
	/** Mainland mobile number: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/** Shortest password accepted. */
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValidPhone(String phone) {
		// matches() requires the whole text to fit and the second digit to be 3 to 9, so
		// "12345678901" fails.
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isPhone(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isPhoneValid(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isValidPassword(String password) {
		// Checks length only, counted in UTF-16 chars, so six spaces pass.
		return password != null && password.length() >= MIN_PASSWORD_LENGTH;
	}

	public static boolean isPasswordValid(String password) {
		return isValidPassword(password);
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
