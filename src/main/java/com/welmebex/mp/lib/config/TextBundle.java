package com.welmebex.mp.lib.config;

import java.io.Serializable;

/**
 * 页面资源模型
 * 
 */
public final class TextBundle implements Serializable {

	/**
	 * Page text resource. It is Serializable so it can be passed between screens. Nothing here
	 * checks that the three arrays have matching lengths.
	 */
	public String title;
	public String[] names;
	public String[] values;
	public String[] extras;
}
