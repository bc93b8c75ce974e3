/*
 * Parses an XML pay reply into a PEQuickPayMsg. The paymessage start tag creates the message and
 * its child tags fill the fields through nextText. The paymessage end tag verifies the signature
 * and stores the outcome in flag. Returns null when no paymessage tag is seen.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEQuickPayMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PayParser extends ResponseParser {

	@Override
	public final Object parse(InputStream in, String encode) throws IOException, XmlPullParserException {
		PEQuickPayMsg payMessage = null;
		boolean verifySuccess;
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(in, encode);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
					// Root and field names share one case-insensitive else-if chain; field tags
					// must come after the paymessage start tag since they write into the message
					// it creates.
					if ("paymessage".equalsIgnoreCase(parser.getName())) {
						payMessage = new PEQuickPayMsg();
					}else if ("status".equalsIgnoreCase(parser.getName()))
					{
						payMessage.status=parser.nextText();
					}
					else if("statusdesc".equalsIgnoreCase(parser.getName()))
					{
						payMessage.statusDesc=parser.nextText();
					}
					else if("mid".equalsIgnoreCase(parser.getName()))
					{
						payMessage.mid=parser.nextText();
					}
					else if("oid".equalsIgnoreCase(parser.getName()))
					{
						payMessage.oid=parser.nextText();
					}
					else if("pstatus".equalsIgnoreCase(parser.getName()))
					{
						payMessage.pStatus=parser.nextText();
					}
					else if("pstring".equalsIgnoreCase(parser.getName()))
					{
						payMessage.pString=parser.nextText();
					}
					else if("sign".equalsIgnoreCase(parser.getName()))
					{
						payMessage.sign=parser.nextText();
					}
				break;
			case XmlPullParser.END_TAG:
				if ("paymessage".equalsIgnoreCase(parser.getName()))
				{
					// Only status, mid, oid and pStatus are signed, joined without separators, so
					// statusDesc and pString are not covered. A field never set appends as "null",
					// e.g. status "0", mid "M1", oid "O9", pStatus "1" give "0M1O91".
					StringBuilder sb = new StringBuilder();
					sb.append(payMessage.status);
					sb.append(payMessage.mid);
					sb.append(payMessage.oid);
					sb.append(payMessage.pStatus);
					verifySuccess=PayUtils.verifySignature(sb.toString(), payMessage.sign);
					payMessage.flag = verifySuccess;
				}
				break;
			}
			eventType = parser.next();
		}
		return payMessage;
	}
}
