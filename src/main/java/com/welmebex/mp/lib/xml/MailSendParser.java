/*
 * Parses an XML mail-send reply into an EmailSendResult and checks its signature. The whole stream
 * is buffered, every '&' becomes '@', and the rewritten text goes to a pull parser. The
 * sendymessage start tag creates the result and its child tags fill the fields. The sendymessage
 * end tag then verifies the signature into flag; null is returned when no such tag appears.
 */
package com.welmebex.mp.lib.xml;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.EmailSendResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MailSendParser extends ResponseParser {

	@Override
	public final Object parse(InputStream in, String encode) throws IOException, XmlPullParserException {
		EmailSendResult mailSendResult = null;
		byte [] bytes=new byte[1024];
		boolean verifySuccess;
		StringBuffer sb = new StringBuffer();
		int len;
		// Reads 1024-byte chunks until read returns -1, decoding each with encode, so the whole
		// reply sits in memory before any parsing starts.
		while((len=in.read(bytes))!=-1)
		{
			sb.append(new String(bytes,0,len,encode));
		}
		sb.toString().replaceAll("&", "@");
		InputStream bodyStream;
		// a bare '&' in the response would be taken as the start of an entity
		String body=sb.toString().replaceAll("&", "@");
		// Re-encoded with the same charset later passed to setInput, so field values come back
		// with '@' wherever the reply had '&'.
		bodyStream=new ByteArrayInputStream(body.getBytes(encode));
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(bodyStream, encode);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// A repeated sendymessage start tag replaces the earlier result, so the last one
				// is returned; field tags must follow this tag because they write into the object
				// it creates.
				if ("sendymessage".equalsIgnoreCase(parser.getName())) {
					mailSendResult = new EmailSendResult();
				}
				if ("status".equalsIgnoreCase(parser.getName())) {
					mailSendResult.status = parser.nextText();
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
					mailSendResult.statusDesc = parser.nextText();
				} else if ("mid".equalsIgnoreCase(parser.getName())) {
					mailSendResult.mid = parser.nextText();
				} else if ("oid".equalsIgnoreCase(parser.getName())) {
					mailSendResult.oid = parser.nextText();
				}else if ("cardno".equalsIgnoreCase(parser.getName())) {
					mailSendResult.cardNo = parser.nextText();
				}else if ("mail".equalsIgnoreCase(parser.getName())) {
					mailSendResult.mail = parser.nextText();
				}else if ("sendstatus".equalsIgnoreCase(parser.getName())) {
					mailSendResult.sendStatus = parser.nextText();
				}
				else if ("sign".equalsIgnoreCase(parser.getName())) {
					mailSendResult.sign = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if ("sendymessage".equalsIgnoreCase(parser.getName())) {
					// Signed text is status, mid, oid, cardNo, mail and sendStatus joined with no
					// separator, leaving out statusDesc; a field never set appends as "null". For
					// example status "0", mid "M1", oid "O9" start it as "0M1O9".
					StringBuilder signedText = new StringBuilder();
					signedText.append(mailSendResult.status);
					signedText.append(mailSendResult.mid);
					signedText.append(mailSendResult.oid);
					signedText.append(mailSendResult.cardNo);
					signedText.append(mailSendResult.mail);
					signedText.append(mailSendResult.sendStatus);
					verifySuccess=PayUtils.verifySignature(signedText.toString(), mailSendResult.sign);
					mailSendResult.flag = verifySuccess;
				}
				break;
			}
			eventType = parser.next();
		}
		return mailSendResult;
	}
}
