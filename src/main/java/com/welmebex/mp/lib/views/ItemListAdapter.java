/*
 * Backs a ListView of ParamItem entries and shows each value on a recycled side_item row. Each
 * row's background alternates between two drawables for each run of entries that start with the
 * same character. The shading is computed once in the constructor, so later edits to the list do
 * not change it. As a SectionIndexer, it lets SideBar map a letter to a row; its scroll callbacks
 * are empty.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmebex.mp.lib.message.ParamItem;
import com.welmebex.mp.resource.DrawableRes;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

	private List items = null;
	private Context context;
	int itemLayout;
	ListView listView;
	
	private boolean initialized = false;

	public ItemListAdapter(List paramItems, Context context, int layout, ListView listView) {
		items = paramItems;
		this.context = context;
		this.itemLayout = layout;
		this.listView = listView;
		
		// Runs before any row is drawn, because getView only reads the shaded flag.
		shadeAlternateSections();
	}
	
	/**
	 * Alternates the shaded flag per run of entries that share a first character: the first run
	 * is false, the next true. For example, A, B, B, C gives false, true, true, false. Every value
	 * must be non-empty.
	 */
	private void shadeAlternateSections() {
		for(int i=0;i<items.size();i++) {
			ParamItem item = (ParamItem) items.get(i);
			char ch = item.value.charAt(0);
			boolean mark = true;
			
			if(i == 0) {
				mark = false;
			} else {
				ParamItem previous = (ParamItem) items.get(i-1);
				char previousCh = previous.value.charAt(0);
				if(ch == previousCh) {
					mark = previous.shaded;
				} else {
					if(previous.shaded) {
						mark = false;
					} else {
						mark = true;
					}
				}
			}
			
			item.shaded = mark;
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(final int position) {
		return this.items.get(position);
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, View convertView, final ViewGroup parent) {
		
		ItemViewHolder viewHolder;
		// A holder is created once per inflated row and kept as its tag, so recycled rows skip the
		// id lookups.
		if (convertView == null) {
			viewHolder = new ItemViewHolder(this);
			convertView = View.inflate(context, LayoutIds.side_item, null);
			viewHolder.nameView = (TextView)convertView.findViewById(IdRes.side_name);
			viewHolder.layoutView = (RelativeLayout) convertView.findViewById(IdRes.side_layout);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder)convertView.getTag();
		}
		
		ParamItem item = (ParamItem)items.get(position);
		viewHolder.nameView.setText(item.value);
		
		// Sets the background in both cases, since a recycled row may still carry the other
		// drawable.
		if(item.shaded) {
			viewHolder.layoutView.setBackgroundResource(DrawableRes.itembardeep);
		} else {
			viewHolder.layoutView.setBackgroundResource(DrawableRes.itembarnormal);
		}

		return convertView;
	}
	
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

	}

	public final int getSectionForPosition(final int position) {
		return 0;
	}

	/**
	 * The section arrives from SideBar as a letter char. '!' means the top, position 0. Otherwise
	 * the first entry whose value, upper-cased, starts with that letter yields i + 1, which is its
	 * position when one header view sits above the rows. With the values alpha and beta and the
	 * letter 'B', the answer is 2; -1 means no match.
	 */
	public final int getPositionForSection(final int section) {
		if (section == ('!')) {
			return 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				ParamItem item = (ParamItem) items.get(i);
				char first = item.value.toUpperCase().charAt(0);
				if (first == section) {
					return i + 1;
				}
			}

			return -1;
		}
	}

	public final Object[] getSections() {
		return null;
	}

}
