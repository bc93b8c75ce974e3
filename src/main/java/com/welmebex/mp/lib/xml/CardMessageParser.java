/*
 * Reads the whole response into a string, masks every '&' as '@', then pull-parses the cardmessage
 * XML into a CardInfo, copying each known child element's text into a field. Tag names match
 * without regard to case, and unknown tags are ignored. When the cardmessage end tag is reached, a
 * string built from status, mid, oid, cardNo, encType and serviceType is checked against the sign
 * element by PayUtils.verifySignature, and the result is stored in flag.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CardMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		CardInfo cardInfo = null;

		byte[] buffer = new byte[1024];

		StringBuffer sb = new StringBuffer();

		int length;
		// The stream is drained in 1024-byte chunks, each decoded with the given charset, until
		// read returns -1.
		while ((length = is.read(buffer)) != -1) {
			sb.append(new String(buffer, 0, length, charset));
		}
		// '&' is masked as '@' before parsing; the issuer value is unmasked below
		sb.toString().replaceAll("&", "@");
		// Masking stops a raw '&' from being read as the start of an entity. For example, issuer
		// text 'A&B' arrives as 'A@B' and is turned back into 'A&B', while every other field keeps
		// the '@'.
		String bodyData = sb.toString().replaceAll("&", "@");
		InputStream bodyStream = new ByteArrayInputStream(bodyData.getBytes(charset));

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();

		parser.setInput(bodyStream, charset);
		int type;
		// Child elements are only handled after the cardmessage start tag has created cardInfo, so
		// the root must come first.
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("cardmessage".equalsIgnoreCase(parser.getName())) {
					cardInfo = new CardInfo();
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					cardInfo.status = parser.nextText();
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					cardInfo.statusDesc = parser.nextText();
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					cardInfo.mid = parser.nextText();
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					cardInfo.oid = parser.nextText();
				} else if ("cardno".equalsIgnoreCase(parser.getName())) {
					cardInfo.cardNo = parser.nextText();
				} else if ("enctype".equalsIgnoreCase(parser.getName())) {
					cardInfo.encType = parser.nextText();
				} else if ("cardtype".equalsIgnoreCase(parser.getName())) {
					cardInfo.cardType = parser.nextText();
				} else if ("issuer".equalsIgnoreCase(parser.getName())) {
					cardInfo.issuer = parser.nextText().replaceAll("@", "&");
				} else if ("servicetype".equalsIgnoreCase(parser.getName())) {
					cardInfo.serviceType = parser.nextText();
				} else if ("servicedata".equalsIgnoreCase(parser.getName())) {
					cardInfo.serviceData = parser.nextText();
				} else if ("pmode".equalsIgnoreCase(parser.getName())) {
					cardInfo.payMode = parser.nextText();
				} else if ("openmode".equalsIgnoreCase(parser.getName())) {
					cardInfo.openMode = parser.nextText();
				} else if ("phone".equalsIgnoreCase(parser.getName())) {
					cardInfo.phone = parser.nextText();
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					cardInfo.sign = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if ("cardmessage".equalsIgnoreCase(parser.getName())) {
					boolean verifySuccess = PayUtils.verifySignature(
							cardInfo.status + cardInfo.mid
									+ cardInfo.oid + cardInfo.cardNo
									+ cardInfo.encType
									+ cardInfo.serviceType,
							cardInfo.sign);
					cardInfo.flag = verifySuccess;
				}
				break;
			}
			parser.next();
		}
		return cardInfo;
	}
}
