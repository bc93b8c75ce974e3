/*
 * Opens the project detail screen for a tapped row of the home list, mapping list positions after
 * the header to entries in the fragment's projects.
 */
package com.health.crowdfunding.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.picker.Navigator;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position > 0) {
            // For example, position 3 maps to projects index 2.
            ProjectInfo project = fragment.projects.get(position - 1);
            Navigator.startProjectDetail(fragment.getActivity(), project.project_id);
        }
    }
}
