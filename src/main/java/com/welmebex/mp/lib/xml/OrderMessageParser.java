/*
 * Pull-parses an ordermessage XML response into a CardDetail through its setters, then verifies
 * the signature once the whole document has been read. Unlike the other parsers here, tag names
 * are compared with equals, so they must be lower case exactly as written, and end tags are not
 * inspected. The signed string is pStatus, pString, amount and moneyType concatenated in that
 * order, and the result is stored with setVerified.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class OrderMessageParser extends ResponseParser {

	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		CardDetail order = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();
		parser.setInput(is, charset);
		int type;
		// Each START_TAG whose name matches a listed name has its text passed to the matching
		// setter. nextText moves the parser to that element's end tag, and next() then steps past
		// it.
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// The ordermessage start tag must come before the child tags, because they all
				// write into order.
				if ("ordermessage".equals(parser.getName())) {
					order = new CardDetail();
				} else if ("status".equals(parser.getName())) {
					order.setStatus(parser.nextText());
				} else if ("statusdesc".equals(parser.getName())) {
					order.setStatusDesc(parser.nextText());
				} else if ("mid".equals(parser.getName())) {
					order.setMid(parser.nextText());
				} else if ("oid".equals(parser.getName())) {
					order.setOid(parser.nextText());
				} else if ("orderindex".equals(parser.getName())) {
					order.setOrderIndex(parser.nextText());
				} else if ("pmode".equals(parser.getName())) {
					order.setPayMode(parser.nextText());
				} else if ("pstatus".equals(parser.getName())) {
					order.setPStatus(parser.nextText());
				} else if ("pstring".equals(parser.getName())) {
					order.setPString(parser.nextText());
				} else if ("amount".equals(parser.getName())) {
					order.setAmount(parser.nextText());
				} else if ("moneytype".equals(parser.getName())) {
					order.setMoneyType((parser.nextText()));
				} else if ("isvirement".equals(parser.getName())) {
					order.setIsVirement(parser.nextText());
				} else if ("sign".equals(parser.getName())) {
					order.setSign((parser.nextText()));
				} else if ("paydate".equals(parser.getName())) {
					order.setPayDate((parser.nextText()));
				} else if ("merdata".equals(parser.getName())) {
					order.setMerData((parser.nextText()));
				} else if ("rcvname".equals(parser.getName())) {
					order.setRcvName((parser.nextText()));
				} else if ("cardno".equals(parser.getName())) {
					order.setCardNo((parser.nextText()));
				} else if ("errorcode".equals(parser.getName())) {
					order.setErrorCode((parser.nextText()));
				} else if ("erroraction".equals(parser.getName())) {
					order.setErrorAction((parser.nextText()));
				} else if ("responsetimes".equals(parser.getName())) {
					order.setResponseTimes((parser.nextText()));
				} else if ("orderimage".equals(parser.getName())) {
					order.setOrderImage((parser.nextText()));
				} else if ("rcvaddr".equals(parser.getName())) {
					order.setRcvAddr((parser.nextText()));
				} else if ("ordmail".equals(parser.getName())) {
					order.setOrdMail((parser.nextText()));
				} else if ("idtype".equals(parser.getName())) {
					order.setIdType((parser.nextText()));
				} else if ("idnumber".equals(parser.getName())) {
					order.setIdNumber((parser.nextText()));
				} else if ("orderdate".equals(parser.getName())) {
					order.setOrderDate((parser.nextText()));
				} else if ("mername".equals(parser.getName())) {
					order.setMerName((parser.nextText()));
				} else if ("csk_merdate".equals(parser.getName())) {
					order.setCskMerDate((parser.nextText()));
				} else if ("csk_gotourl".equals(parser.getName())) {
					order.setCskGotoUrl((parser.nextText()));
				} else if ("csk_rcvname".equals(parser.getName())) {
					order.setCskRcvName((parser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			parser.next();
		}

		// Verification runs after the loop rather than on a root end tag, so the document must
		// have contained ordermessage; without that tag, order is still null here. Fields that
		// never appeared are null and join the string as the text 'null'.
		boolean verifySuccess = PayUtils.verifySignature(order.getPStatus()
				+ order.getPString() + order.getAmount()
				+ order.getMoneyType(), order.getSign());

		order.setVerified(verifySuccess);

		return order;
	}
}
