/*
 * Parses an XML SMS send reply with a sendmessage root into a QuickKCSmsMsg. The root start tag
 * creates the message and child tags fill its fields through nextText. The root end tag verifies
 * the signature and stores the result in flag. Returns null when no sendmessage tag is seen.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.QuickKCSmsMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SmsSendParser extends ResponseParser {

	@Override
	public final Object parse(InputStream in, String encode) throws IOException, XmlPullParserException {
		QuickKCSmsMsg smsSendResult = null;
		boolean verifySuccess;
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(in, encode);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Tested separately from the field chain; a repeated root creates a new message
				// and drops the earlier one. Field tags must follow this tag because they write
				// into its object.
				if ("sendmessage".equalsIgnoreCase(parser.getName())) {
					smsSendResult = new QuickKCSmsMsg();
				}
				if ("status".equalsIgnoreCase(parser.getName())) {
					smsSendResult.status = parser.nextText();
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					smsSendResult.statusDesc = parser.nextText();
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					smsSendResult.mid = parser.nextText();
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					smsSendResult.oid = parser.nextText();
				} else if ("phone".equalsIgnoreCase(parser.getName())) {
					smsSendResult.phone = parser.nextText();
				} else if ("sendstatus".equalsIgnoreCase(parser.getName())) {
					smsSendResult.sendStatus = parser.nextText();
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					smsSendResult.sign = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if ("sendmessage".equalsIgnoreCase(parser.getName())) {
					// Signed text is status, mid, oid, phone and sendStatus joined without
					// separators, statusDesc excluded. For example "0", "M1", "O9", "138", "1"
					// give "0M1O91381"; an unset field appends as "null".
					StringBuilder sb = new StringBuilder();
					sb.append(smsSendResult.status);
					sb.append(smsSendResult.mid);
					sb.append(smsSendResult.oid);
					sb.append(smsSendResult.phone);
					sb.append(smsSendResult.sendStatus);
					verifySuccess=PayUtils.verifySignature(sb.toString(), smsSendResult.sign);
					smsSendResult.flag = verifySuccess;
				}
				break;
			}
			eventType = parser.next();
		}
		return smsSendResult;
	}
}
