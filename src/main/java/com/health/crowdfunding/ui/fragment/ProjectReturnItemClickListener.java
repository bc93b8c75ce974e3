/*
 * Item-click listener installed on the returns list; it holds the fragment, and tapping a row
 * triggers no action here.
 */
package com.health.crowdfunding.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProjectReturnItemClickListener implements AdapterView.OnItemClickListener {

    final ProjectReturnFragment fragment;

    ProjectReturnItemClickListener(ProjectReturnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
