/*
 * Pulls the status, statusdesc and sendstatusdesc values out of a raw response string by text
 * splitting rather than XML parsing, and stores them in a new PEQuickBankPayMsg.
 */
package com.welmebex.mp.lib.xml;

import android.annotation.SuppressLint;

import com.welmebex.mp.lib.message.PEQuickBankPayMsg;

public final class StatusParser {
	@SuppressLint("NewApi")
	public static PEQuickBankPayMsg parseStatus(String response) {

		PEQuickBankPayMsg bankPayMsg = new PEQuickBankPayMsg();
		// A missing tag leaves the field unassigned instead of setting it to null.
		if (extractTag("status", response) != null) {
			bankPayMsg.status = extractTag("status", response);
		}
		if (extractTag("statusdesc", response) != null) {
			bankPayMsg.statusDesc = extractTag("statusdesc", response);
		}
		try {
			String sendStatusDesc = extractTag("sendstatusdesc", response);
			if (sendStatusDesc != null
					&& sendStatusDesc.length() > 0
					&& !sendStatusDesc.isEmpty()) {
				bankPayMsg.sendStatusDesc = extractTag("sendstatusdesc",
						response);
			} else {
				bankPayMsg.sendStatusDesc = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bankPayMsg.sendStatusDesc = null;
		}
		return bankPayMsg;
	}

	/**
	 * Returns the text between the first '<tag>' and the next '</tag>'. For '<status>00</status>',
	 * the first split yields '00</status>' and the second yields '00'. '<status>' does not match
	 * inside '<statusdesc>' because the split text includes the '>'. A missing tag leaves no index
	 * 1, and the method returns null.
	 */
	private static String extractTag(String tagName, String response) {

		String result = null;
		try {
			result = response.split("<" + tagName + ">")[1].split("</"
					+ tagName + ">")[0].toString();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
