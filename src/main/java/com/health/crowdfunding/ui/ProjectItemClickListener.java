/*
 * Opens the project detail screen for a tapped row in LaunchUserInfoActivity's list, mapping the
 * ListView position to an index in the activity's projects list.
 */
package com.health.crowdfunding.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.picker.Navigator;

class ProjectItemClickListener implements OnItemClickListener
{

	final LaunchUserInfoActivity activity;

	ProjectItemClickListener(LaunchUserInfoActivity launchUserInfoActivity)
	{
		activity = launchUserInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Header views are counted first in the position. With one header, position 3 maps to
		// project 2, and a tap on the header gives a negative index and is ignored.
		int realIndex = position - activity.listView.getHeaderViewsCount();
		if (realIndex < 0)
		{
			return;
		}
		ProjectInfo projectInfo = activity.projects.get(realIndex);
		Navigator.startProjectDetail(activity, projectInfo.project_id);
	}
}
