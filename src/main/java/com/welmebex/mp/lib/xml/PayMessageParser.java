/*
 * Pull-parses a paymessage XML response into a PEUpopPayMsg. On the closing paymessage tag, it
 * stores in flag whether status, mid, oid and pStatus, concatenated in that order, verify against
 * the sign text through PayUtils.verifySignature.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEUpopPayMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PayMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		PEUpopPayMsg pEUpopPayMsg = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();

		parser.setInput(is, charset);
		int type;

		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// Only the root name is matched case-insensitively. The child names use equals and
				// must be lower case, so a tag such as 'Status' is ignored.
				if ("paymessage".equalsIgnoreCase(parser.getName())) {
					pEUpopPayMsg = new PEUpopPayMsg();
				} else if ("status".equals(parser.getName())) {
					pEUpopPayMsg.status = (parser.nextText());
				} else if ("statusdesc".equals(parser.getName())) {
					pEUpopPayMsg.statusDesc = (parser.nextText());
				} else if ("mid".equals(parser.getName())) {
					pEUpopPayMsg.mid = (parser.nextText());
				} else if ("oid".equals(parser.getName())) {
					pEUpopPayMsg.oid = (parser.nextText());
				} else if ("pstatus".equals(parser.getName())) {
					pEUpopPayMsg.pStatus = (parser.nextText());
				} else if ("pstring".equals(parser.getName())) {
					pEUpopPayMsg.pString = (parser.nextText());
				} else if ("sign".equals(parser.getName())) {
					pEUpopPayMsg.sign = (parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("paymessage".equalsIgnoreCase(parser.getName())) {
					// pString and statusDesc are read but left out of the signed string. A missing
					// field joins the string as the text 'null'.
					boolean verifySuccess = PayUtils.verifySignature(
							pEUpopPayMsg.status + pEUpopPayMsg.mid + pEUpopPayMsg.oid
									+ pEUpopPayMsg.pStatus, pEUpopPayMsg.sign);

					pEUpopPayMsg.flag = verifySuccess;
				}
				break;
			}
			parser.next();
		}
		return pEUpopPayMsg;
	}

}
