package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 一个参数
 * 
 * 
 */
public final class ParamItem implements Serializable {

	/**
	 * One key/value entry. checked defaults to false.
	 */
	public boolean checked;
	public String key;
	public String value;
}
