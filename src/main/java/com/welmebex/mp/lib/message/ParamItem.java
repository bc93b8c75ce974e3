package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 一个参数
 * 
 * 
 */
public final class ParamItem implements Serializable {

	/**
	 * One key/value entry. shaded defaults to false.
	 */
	public boolean shaded;
	public String key;
	public String value;
}
