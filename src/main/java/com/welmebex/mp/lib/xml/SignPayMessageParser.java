/*
 * Pull-parses a response whose root is either signmessage or paymessage, builds a QuickKCSignMsg
 * or a PEQuickPayMsg to match, and returns whichever was built. The first signmessage or
 * paymessage start tag sets rootType. After that, child tags go to the chosen object, and the
 * other root name is no longer treated as a root. On the chosen root's end tag, the fields that
 * make up its signed string are verified with PayUtils.verifySignature against its sign text, and
 * the result is stored in flag.
 */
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
		// rootType is -1 before any root tag, 0 after signmessage and 1 after paymessage; the first
		// root seen decides the message type.
		int rootType = -1;
		QuickKCSignMsg signMessage = null;
		PEQuickPayMsg payMessage = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();
		parser.setInput(is, charset);
		int type;
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// Only the first recognised root counts: a paymessage nested inside a signmessage
				// is handled as an ordinary tag and creates nothing.
				if (rootType == -1) {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						rootType = 0;
						signMessage = new QuickKCSignMsg();
					} else if ("paymessage".equalsIgnoreCase(parser.getName())) {
						rootType = 1;
						payMessage = new PEQuickPayMsg();
					}
				}
				// This check also runs for the root tag just recognised, but its name matches no
				// child name, so nothing is read from it.
				if (rootType == 0) {
					if ("status".equalsIgnoreCase(parser.getName())) {
						signMessage.status = (parser.nextText());
					} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
						signMessage.statusDesc = (parser.nextText());
					} else if ("mid".equalsIgnoreCase(parser.getName())) {
						signMessage.mid = (parser.nextText());
					} else if ("oid".equalsIgnoreCase(parser.getName())) {
						signMessage.oid = (parser.nextText());
					} else if ("cardno".equalsIgnoreCase(parser.getName())) {
						signMessage.cardNo = (parser.nextText());
					} else if ("enctype".equalsIgnoreCase(parser.getName())) {
						signMessage.encType = (parser.nextText());
					} else if ("signstatus".equalsIgnoreCase(parser.getName())) {
						signMessage.signStatus = (parser.nextText());
					} else if ("signdata".equalsIgnoreCase(parser.getName())) {
						signMessage.signData = (parser.nextText());
					} else if ("tokenId".equalsIgnoreCase(parser.getName())) {
						// Because the match ignores case, 'tokenid' and 'TOKENID' are accepted as
						// well as 'tokenId'.
						signMessage.tokenId = (parser.nextText());
					} else if ("sign".equalsIgnoreCase(parser.getName())) {
						signMessage.sign = (parser.nextText());
					}
				} else if (rootType == 1) {
					if ("status".equalsIgnoreCase(parser.getName())) {
						payMessage.status = (parser.nextText());
					} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
						payMessage.statusDesc = (parser.nextText());
					} else if ("mid".equalsIgnoreCase(parser.getName())) {
						payMessage.mid = (parser.nextText());
					} else if ("oid".equalsIgnoreCase(parser.getName())) {
						payMessage.oid = (parser.nextText());
					} else if ("pstatus".equalsIgnoreCase(parser.getName())) {
						payMessage.pStatus = (parser.nextText());
					} else if ("pstring".equalsIgnoreCase(parser.getName())) {
						payMessage.pString = (parser.nextText());
					} else if ("sign".equalsIgnoreCase(parser.getName())) {
						payMessage.sign = (parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (rootType == 0) {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						// For signmessage, the signed string is status, mid, oid, cardNo, encType,
						// signStatus and tokenId in that order; signData and statusDesc are not
						// included.
						boolean verifySuccess = PayUtils.verifySignature(signMessage.status
								+ signMessage.mid + signMessage.oid + signMessage.cardNo + signMessage.encType
								+ signMessage.signStatus + signMessage.tokenId, signMessage.sign);
						signMessage.flag = verifySuccess;
					}
				} else if (rootType == 1) {
					if ("paymessage".equalsIgnoreCase(parser.getName())) {
						// For paymessage, only status, mid, oid and pStatus are signed.
						boolean verifySuccess = PayUtils.verifySignature(payMessage.status
								+ payMessage.mid + payMessage.oid + payMessage.pStatus, payMessage.sign);
						payMessage.flag = verifySuccess;
					}
				}
				break;
			}
			parser.next();
		}
		// Returns signMessage when signmessage was seen and payMessage otherwise, which is null if
		// neither root tag appeared.
		return (rootType != 0 ? payMessage : signMessage);
	}

}
