package com.welmebex.mp.lib.crypto;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 安全键盘: the ten digit labels in a fresh random order for each keypad shown.
 */
public final class KeypadDigits {

	public static List getDigits() {
		List digits = new ArrayList();
		for (int i = 0; i < 10; i++) {
			digits.add(String.valueOf(i));
		}
		// SecureRandom keeps one keypad's order from being predicted from an earlier one, and each
		// call shuffles anew.
		Collections.shuffle(digits, new SecureRandom());
		return digits;
	}
}
