package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SignPayMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {
		// status is -1 before any root tag, 0 after signmessage and 1 after paymessage; the first
		// root seen decides the message type.
		int status = -1;
		QuickKCSignMsg qs = null;
		PEQuickPayMsg pep = null;
		Object obj = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();
		parser.setInput(is, charset);
		int type;
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// The root test runs only once; the same event then falls through to the field
				// checks below.
				if (status == -1) {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						status = 0;
						qs = new QuickKCSignMsg();
						obj = qs;
					} else if ("paymessage".equalsIgnoreCase(parser.getName())) {
						status = 1;
						pep = new PEQuickPayMsg();
					}
				}
				if (status == 0) {
					if ("status".equalsIgnoreCase(parser.getName())) {
						qs.status = (parser.nextText());
					} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
						qs.statusDesc = (parser.nextText());
					} else if ("mid".equalsIgnoreCase(parser.getName())) {
						qs.mid = (parser.nextText());
					} else if ("oid".equalsIgnoreCase(parser.getName())) {
						qs.oid = (parser.nextText());
					} else if ("cardno".equalsIgnoreCase(parser.getName())) {
						qs.cardNo = (parser.nextText());
					} else if ("enctype".equalsIgnoreCase(parser.getName())) {
						qs.encType = (parser.nextText());
					} else if ("signstatus".equalsIgnoreCase(parser.getName())) {
						qs.signStatus = (parser.nextText());
					} else if ("signdata".equalsIgnoreCase(parser.getName())) {
						qs.signData = (parser.nextText());
					} else if ("tokenId".equalsIgnoreCase(parser.getName())) {
						qs.tokenId = (parser.nextText());
					} else if ("sign".equalsIgnoreCase(parser.getName())) {
						qs.sign = (parser.nextText());
					}
				} else if (status == 1) {
					if ("status".equalsIgnoreCase(parser.getName())) {
						pep.status = (parser.nextText());
					} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
						pep.statusDesc = (parser.nextText());
					} else if ("mid".equalsIgnoreCase(parser.getName())) {
						pep.mid = (parser.nextText());
					} else if ("oid".equalsIgnoreCase(parser.getName())) {
						pep.oid = (parser.nextText());
					} else if ("pstatus".equalsIgnoreCase(parser.getName())) {
						pep.pStatus = (parser.nextText());
					} else if ("pstring".equalsIgnoreCase(parser.getName())) {
						pep.pString = (parser.nextText());
					} else if ("sign".equalsIgnoreCase(parser.getName())) {
						pep.sign = (parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (status == 0) {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						// The signed string is status, mid, oid, cardNo, encType, signStatus and
						// tokenId joined with no separator.
						boolean verifySuccess = PayUtils.verifySignature(qs.status
								+ qs.mid + qs.oid + qs.cardNo + qs.encType
								+ qs.signStatus + qs.tokenId, qs.sign);
						qs.flag = verifySuccess;
					}
				} else if (status == 1) {
					if ("paymessage".equalsIgnoreCase(parser.getName())) {
						// The signed string is status, mid, oid and pStatus joined with no
						// separator.
						boolean verifySuccess = PayUtils.verifySignature(pep.status
								+ pep.mid + pep.oid + pep.pStatus, pep.sign);
						pep.flag = verifySuccess;
					}
				}
				break;
			}
			parser.next();
		}
		// Returns qs when signmessage was seen and pep otherwise, which is null if neither root
		// tag appeared.
		return (status != 0 ? pep : obj);
	}

}
