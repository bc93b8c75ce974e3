package com.welmebex.mp.lib.config;

import java.io.Serializable;

/**
 * 页面资源模型
 * 
 */
public final class TextBundle implements Serializable {

	/**
	 * The service data of a card reply: kt is the KT verify state, kcs, zfs and bvs the field lists
	 * of KC, ZF and BV. It is Serializable so it can be passed between screens. Nothing here checks
	 * that the three arrays have matching lengths.
	 */
	public String kt;
	public String[] kcs;
	public String[] zfs;
	public String[] bvs;
}
