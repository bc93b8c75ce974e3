/*
 * Five int constants sharing the upper half 0x7f06; declaration order does not follow value order.
 */
package com.welmebex.mp.resource;

public final class ArrayIds {

	public static final int  country = 0x7f060000;
	public static final int  national=0x7f060004;
	public static final int  nation = 0x7f060002;
	public static final int  nation_en = 0x7f060003;
	public static final int  strings = 0x7f060006;
}
