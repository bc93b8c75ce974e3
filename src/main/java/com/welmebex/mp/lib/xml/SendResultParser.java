/*
 * Parses an XML send reply whose root is sendmessage into a QuickPaySmsMsg. The root start tag
 * creates the message, child tags fill its fields, and the root end tag checks the signature into
 * flag. Returns null if the root never appears.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.QuickPaySmsMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SendResultParser extends ResponseParser {

	@Override
	public final Object parse(InputStream in, String encode) throws IOException, XmlPullParserException {
		QuickPaySmsMsg srResult = null;
		boolean verifySuccess;
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(in, encode);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Kept apart from the field chain below, so the root tag is also tested against
				// field names and matches none; a repeated root replaces the earlier message.
				if ("sendmessage".equalsIgnoreCase(parser.getName())) {
					srResult = new QuickPaySmsMsg();
				}
				if ("status".equalsIgnoreCase(parser.getName())) {
					srResult.status = parser.nextText();
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					srResult.statusDesc = parser.nextText();
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					srResult.mid = parser.nextText();
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					srResult.oid = parser.nextText();
				} else if ("phone".equalsIgnoreCase(parser.getName())) {
					srResult.phone = parser.nextText();
				} else if ("sendstatus".equalsIgnoreCase(parser.getName())) {
					srResult.sendStatus = parser.nextText();
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					srResult.sign = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if ("sendmessage".equalsIgnoreCase(parser.getName())) {
					// Signed text is status, mid, oid, phone and sendStatus with no separator;
					// statusDesc is left out. For example "0", "M1", "O9", "138", "1" give
					// "0M1O91381".
					StringBuilder sb = new StringBuilder();
					sb.append(srResult.status);
					sb.append(srResult.mid);
					sb.append(srResult.oid);
					sb.append(srResult.phone);
					sb.append(srResult.sendStatus);
					verifySuccess=PayUtils.verifySignature(sb.toString(), srResult.sign);
					srResult.flag = verifySuccess;
				}
				break;
			}
			eventType = parser.next();
		}
		return srResult;
	}
}
