/*
 * Pull-parses a paymessage XML response into a PEUpmpVerifySignMsg, matching every tag name
 * without regard to case and copying the text of each known child into its field. When the
 * paymessage end tag is reached, status, mid, oid and pStatus are concatenated in that order and
 * checked against the sign text with PayUtils.verifySignature, and the outcome is stored in flag.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEUpmpVerifySignMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PayVerifyMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		PEUpmpVerifySignMsg pEUpmpVerifySignMsg = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();

		parser.setInput(is, charset);
		int type;
		// Child tags are only stored after the root start tag has created the object.
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// Both this parser and PayMessageParser accept a paymessage root, so the root name
				// alone does not decide which object a response becomes.
				if ("paymessage".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg = new PEUpmpVerifySignMsg();
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.status = (parser.nextText());
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.statusDesc = (parser.nextText());
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.mid = (parser.nextText());
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.oid = (parser.nextText());
				} else if ("verifystatus".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.verifyStatus = (parser.nextText());
				} else if ("pstatus".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.pStatus = (parser.nextText());
				} else if ("pstring".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.pString = (parser.nextText());
				} else if ("ordertime".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.orderTime = (parser.nextText());
				} else if ("bankorderid".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.bankOrderId = (parser.nextText());
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					pEUpmpVerifySignMsg.sign = (parser.nextText());
				}

				break;
			case XmlPullParser.END_TAG:
				if ("paymessage".equalsIgnoreCase(parser.getName())) {
					// verifyStatus, pString, orderTime and bankOrderId are stored but not signed,
					// so they have no effect on flag.
					boolean verifySuccess = PayUtils.verifySignature(
							pEUpmpVerifySignMsg.status + pEUpmpVerifySignMsg.mid
									+ pEUpmpVerifySignMsg.oid
									+ pEUpmpVerifySignMsg.pStatus,
							pEUpmpVerifySignMsg.sign);
					pEUpmpVerifySignMsg.flag = verifySuccess;
				}

				break;
			}
			parser.next();
		}
		return pEUpmpVerifySignMsg;
	}

}
