/*
 * Base type for parsers that turn an XML response stream, decoded with a given charset, into a
 * message object.
 */
package com.welmebex.mp.lib.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析XML输入流
 */
public abstract class ResponseParser {

	public abstract Object parse(InputStream is, String charset)
			throws IOException, XmlPullParserException;
}
