/*
 * List adapter over host.items that shows each ItemGroup's groupName in a side_item row. Item ids
 * are simply the positions.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

final class SideListAdapter extends BaseAdapter {
    final test host;

    SideListAdapter(test host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        // Count and items are read from host.items on each call, so changes to that list appear
        // after notifyDataSetChanged.
        return host.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return host.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and does not reuse convertView, so items must be
        // ItemGroup instances for the cast below.
        View itemView = View.inflate(host, LayoutIds.side_item, null);
        ((TextView) itemView.findViewById(IdRes.side_name)).setText(((ItemGroup) host.items.get(position)).groupName);
        return itemView;
    }
}
