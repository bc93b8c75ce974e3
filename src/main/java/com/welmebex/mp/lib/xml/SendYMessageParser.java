/*
 * Pull-parses a sendymessage XML response into a PEUpmpVerifySmsMsg, matching tag names
 * case-insensitively and copying status, description, ids, phone, sendStatus and sign. On the
 * sendymessage end tag, status, mid, oid, phone and sendStatus are concatenated in that order and
 * verified against the sign text with PayUtils.verifySignature, and the boolean is stored in flag.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEUpmpVerifySmsMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SendYMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		PEUpmpVerifySmsMsg peUpmpVerifySmsMsg = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();

		parser.setInput(is, charset);
		int type;
		// The loop advances one event per pass with next(). After nextText the parser sits on the
		// child's end tag, which next() skips, so only the root's end tag reaches the END_TAG
		// branch.
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("sendymessage".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg = new PEUpmpVerifySmsMsg();
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.status = parser.nextText();
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.statusDesc = parser.nextText();
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.mid = parser.nextText();
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.oid = parser.nextText();
				} else if ("phone".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.phone = parser.nextText();
				} else if ("sendstatus".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.sendStatus = parser.nextText();
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					peUpmpVerifySmsMsg.sign = parser.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				if ("sendymessage".equalsIgnoreCase(parser.getName())) {
					// statusDesc is not signed. A field that never arrived joins the string as the
					// text 'null'.
					boolean verifySuccess = PayUtils.verifySignature(
							peUpmpVerifySmsMsg.status
									+ peUpmpVerifySmsMsg.mid
									+ peUpmpVerifySmsMsg.oid
									+ peUpmpVerifySmsMsg.phone
									+ peUpmpVerifySmsMsg.sendStatus,
							peUpmpVerifySmsMsg.sign);
					peUpmpVerifySmsMsg.flag = verifySuccess;
				}

				break;
			}
			parser.next();
		}
		return peUpmpVerifySmsMsg;
	}

}
