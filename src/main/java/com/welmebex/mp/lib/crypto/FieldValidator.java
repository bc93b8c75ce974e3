package com.welmebex.mp.lib.crypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 输入校验: reading bundled text, and the phone and ID-card checks of the payment forms.
 */
public final class FieldValidator {
	/**
	 * One weight for each of the first 17 digits, in position order.
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/**
	 * Indexed by the weighted sum mod 11. A remainder of 2 needs the check code X.
	 */
	private static final String ID_CHECK_CODES = "10X98765432";

	public static String readStream(InputStream is) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        // Every line gets a "\n", the last one too. On a read error the text read so far is
	        // returned.
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return sb.toString();
	}

	public static String readRawResource(InputStream is) {
		return readStream(is);
	}

	/**
	 * 手机号: 11 digits, starting with 1 and a network digit 3-9.
	 */
	public static boolean isValidPhone(String phone) {
		// matches needs the whole string to fit, so spaces, dashes or a +86 prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 身份证号: 17 digits and a check code (digit or X) that matches the weighted sum.
	 */
	public static boolean isValidIdCard(String idNumber) {
		// A lowercase x is accepted and compared as uppercase below.
		if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
	}
}
