/*
 * Groups ParamItem entries under an id and a name; items stays null until the first addItem call
 * creates the list.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个参数列表
 * 
 * 
 */
public final class ItemGroup implements Serializable {

	public boolean shaded;
	public String groupId;
	public String groupName;
	public List items;

	public final void addItem(ParamItem item) {
		if (items == null) {
			items = new ArrayList();
		}
		items.add(item);
	}
}
