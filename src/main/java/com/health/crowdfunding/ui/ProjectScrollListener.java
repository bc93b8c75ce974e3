/*
 * Requests the next page of the creator's projects through loadUsers(false) once the last row is
 * visible and the activity's hasMore flag is set.
 */
package com.health.crowdfunding.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ProjectScrollListener implements OnScrollListener
{

	final LaunchUserInfoActivity activity;

	ProjectScrollListener(LaunchUserInfoActivity launchUserInfoActivity)
	{
		activity = launchUserInfoActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// For example, 10 + 5 == 15 means the end of the list is showing.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& activity.hasMore)
		{
			activity.loadUsers(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
