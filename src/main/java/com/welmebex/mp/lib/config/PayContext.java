/*
 * Groups four public, mutable fields (a URL, a ResponseParser, a parameter map and an Android
 * Context) with no behavior of its own.
 */
package com.welmebex.mp.lib.config;

import android.content.Context;

import com.welmebex.mp.lib.xml.ResponseParser;

import java.util.HashMap;

/**
 * 包含支付过程全局信息的上下文容器
 */
public final class PayContext {

	public String url;
	public ResponseParser parser;
	public HashMap params;
	public Context context;
}
