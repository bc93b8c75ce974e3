package com.welmebex.mp.lib.xml;

import android.annotation.SuppressLint;

import com.welmebex.mp.lib.message.PEQuickBankPayMsg;

public final class StatusParser {
	@SuppressLint("NewApi")
	public static PEQuickBankPayMsg parseStatus(String status) {

		// This instance is never filled or returned.
		PEQuickBankPayMsg ebpm = new PEQuickBankPayMsg();

		PEQuickBankPayMsg bankPayMsg = new PEQuickBankPayMsg();
		// A missing tag leaves the field at its default rather than setting it.
		if (extractTag("status", status) != null) {
			bankPayMsg.status = extractTag("status", status);
		}
		if (extractTag("statusdesc", status) != null) {
			bankPayMsg.statusDesc = extractTag("statusdesc", status);
		}
		try {
			String sendStatusDesc = extractTag("sendstatusdesc", status);
			// A null or empty sendstatusdesc is stored as null.
			if (sendStatusDesc != null
					&& sendStatusDesc.length() > 0
					&& !sendStatusDesc.isEmpty()) {
				bankPayMsg.sendStatusDesc = extractTag("sendstatusdesc",
						status);
			} else {
				bankPayMsg.sendStatusDesc = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bankPayMsg.sendStatusDesc = null;
		}
		return bankPayMsg;
	}

	private static String extractTag(String tagName, String requestXML) {

		String result = null;
		try {
			// Takes the text between the first opening tag and the next closing tag; a missing tag
			// throws inside the try, so the method returns null.
			result = requestXML.split("<" + tagName + ">")[1].split("</"
					+ tagName + ">")[0].toString();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
