/*
 * Caches the name and background views of one ItemListAdapter row, stored as the row's tag.
 */
package com.welmebex.mp.lib.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder {
	TextView nameView;
	RelativeLayout layoutView;
	final ItemListAdapter adapter;
	
	ItemViewHolder(final ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
