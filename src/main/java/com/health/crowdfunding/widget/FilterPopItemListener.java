/*
 * Receives item clicks from the ListView inside FilterPopView's popup and reads the view's
 * itemClickListener field, which is package-private so this class can reach it.
 */
package com.health.crowdfunding.widget;

import android.view.View;
import android.widget.AdapterView;

class FilterPopItemListener implements AdapterView.OnItemClickListener {
    final FilterPopView filterPopView;

    FilterPopItemListener(FilterPopView filterPopView) {
        this.filterPopView = filterPopView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View
            view, int position, long id) {
        if (filterPopView.itemClickListener != null) {

        }
    }
}
