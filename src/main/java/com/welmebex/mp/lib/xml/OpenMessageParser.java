/*
 * Pull-parses an openmessage XML response into a PEUpopSignMsg, copying status, description, id,
 * card and open fields by case-insensitive tag name. On the openmessage end tag, status, mid, oid,
 * cardNo, encType and openStatus are concatenated in that order and checked with
 * PayUtils.verifySignature against the sign text, and the result is stored in flag.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.PEUpopSignMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class OpenMessageParser extends ResponseParser {
	@Override
	public final Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException {

		PEUpopSignMsg peUpopSignMsg = null;

		XmlPullParser parser = XmlPullParserFactory.newInstance()
				.newPullParser();
		parser.setInput(is, charset);
		int type;
		// Each pass reads the current event, handles it, then advances with next(). nextText
		// leaves the parser on the child's end tag, so that end tag is stepped over without
		// reaching the switch.
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("openmessage".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg = new PEUpopSignMsg();
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.status = (parser.nextText());
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.statusDesc = (parser.nextText());
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.mid = (parser.nextText());
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.oid = (parser.nextText());
				} else if ("cardno".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.cardNo = (parser.nextText());
				} else if ("enctype".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.encType = (parser.nextText());
				} else if ("openstatus".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.openStatus = (parser.nextText());
				} else if ("opendesc".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.openDesc = (parser.nextText());
				} else if ("sign".equalsIgnoreCase(parser.getName())) {
					peUpopSignMsg.sign = (parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("openmessage".equalsIgnoreCase(parser.getName())) {
					// statusDesc and openDesc are left out of the signed string. A field that
					// never appeared is null and joins the string as the text 'null'.
					boolean verifySuccess = PayUtils.verifySignature(
							peUpopSignMsg.status + peUpopSignMsg.mid
									+ peUpopSignMsg.oid + peUpopSignMsg.cardNo
									+ peUpopSignMsg.encType + peUpopSignMsg.openStatus,
							peUpopSignMsg.sign);
					peUpopSignMsg.flag = verifySuccess;
				}
				break;
			}
			parser.next();
		}
		return peUpopSignMsg;
	}
}
