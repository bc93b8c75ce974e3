/*
 * Parses a reply that is either a sign result under a signmessage root or a pay result under a
 * paymessage root. The first of these tags sets rootType, and rootType then decides several
 * things. It picks which object receives the field tags and which end tag triggers signature
 * verification into flag. It also picks which object is returned. The pay branch reads the same
 * fields and signs the same values as PayParser.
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

public final class SignPayParser extends ResponseParser {

	@Override
	public final Object parse(InputStream in, String encode) throws IOException, XmlPullParserException {
		PEQuickPayMsg payMessage=null;
		boolean verifySuccess;
		QuickKCSignMsg quickKCSignResult = null;
		// "is" after a signmessage root was seen, "ist" after a paymessage root
		String rootType = null;
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(in, encode);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Only the first root tag is acted on; a later signmessage or paymessage start tag
				// is ignored, so all fields land in the object created first.
				if (rootType == null) {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult = new QuickKCSignMsg();
						rootType = "is";
					} else if ("paymessage".equalsIgnoreCase(parser.getName())) {
						payMessage=new PEQuickPayMsg();
						rootType = "ist";
					}
				}
				// rootType only ever holds null, "is" or "ist", so field tags seen before either
				// root fall through both branches and are skipped.
				if (rootType == "is") {
					if ("status".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.status = parser.nextText();
					} else if ("statusdesc".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.statusDesc = parser.nextText();
					} else if ("mid".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.mid = parser.nextText();
					} else if ("oid".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.oid = parser.nextText();
					} else if ("cardno".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.cardNo = parser.nextText();
					} else if ("enctype".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.encType = parser.nextText();
					} else if ("signstatus".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.signStatus = parser.nextText();
					} else if ("signdata".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.signData = parser.nextText();
					} else if ("tokenId".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.tokenId = parser.nextText();
					} else if ("sign".equalsIgnoreCase(parser.getName())) {
						quickKCSignResult.sign = parser.nextText();
					}
				}else if(rootType == "ist")
				{
					if ("status".equalsIgnoreCase(parser.getName()))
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
				}
				break;
			case XmlPullParser.END_TAG:
				if (rootType == "is") {
					if ("signmessage".equalsIgnoreCase(parser.getName())) {
						// Signed text is status, mid, oid, cardNo, encType, signStatus and tokenId
						// joined without separators; statusDesc and signData are not covered, and
						// an unset field appends as "null".
						StringBuilder sb = new StringBuilder();
						sb.append(quickKCSignResult.status);
						sb.append(quickKCSignResult.mid);
						sb.append(quickKCSignResult.oid);
						sb.append(quickKCSignResult.cardNo);
						sb.append(quickKCSignResult.encType);
						sb.append(quickKCSignResult.signStatus);
						sb.append(quickKCSignResult.tokenId);
						verifySuccess=PayUtils.verifySignature(sb.toString(), quickKCSignResult.sign);
						quickKCSignResult.flag = verifySuccess;
					}
				}else if(rootType == "ist")
				{
					if ("paymessage".equalsIgnoreCase(parser.getName()))
					{
						// Pay branch signs status, mid, oid and pStatus only, e.g. "0", "M1",
						// "O9", "1" give "0M1O91".
						StringBuilder sb = new StringBuilder();
						sb.append(payMessage.status);
						sb.append(payMessage.mid);
						sb.append(payMessage.oid);
						sb.append(payMessage.pStatus);
						verifySuccess=PayUtils.verifySignature(sb.toString(), payMessage.sign);
						payMessage.flag = verifySuccess;
					}
				}
				break;
			}
			eventType = parser.next();
		}
		// With no root tag seen, rootType stays null, so the else branch returns payMessage, which
		// is still null.
		if(rootType=="is")
		{
			return quickKCSignResult;
		}else
		{
			return payMessage;
		}
	}
	}
