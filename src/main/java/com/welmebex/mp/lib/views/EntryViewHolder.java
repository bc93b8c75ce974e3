/*
 * Caches the name and background views of one CountryAdapter row, kept as that row's tag.
 */
package com.welmebex.mp.lib.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class EntryViewHolder {
	TextView nameView;
	RelativeLayout layoutView;
	final CountryAdapter adapter;
	
	EntryViewHolder(final CountryAdapter adapter) {
		this.adapter = adapter;
	}
}
