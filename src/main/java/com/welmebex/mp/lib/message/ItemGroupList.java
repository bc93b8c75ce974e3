/*
 * Collects ItemGroup objects; groups stays null until the first addGroup call creates the list.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含多个参数列表的容器
 * 
 * 
 */
public final class ItemGroupList implements Serializable {

	public List<ItemGroup> groups;

	public final void addGroup(ItemGroup group) {
		if (groups == null) {
			groups = new ArrayList();
		}
		groups.add(group);
	}
}
