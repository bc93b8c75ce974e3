/*
 * Loads the next address page when the list reaches its end. Once the first visible index plus the
 * visible count equals the total and hasMore is set, it calls loadAddresses(false).
 */
package com.health.crowdfunding.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class AddressScrollListener implements OnScrollListener
{

	final AddressListActivity activity;

	AddressScrollListener(AddressListActivity addressListActivity)
	{
		activity = addressListActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// For example, 10 + 5 == 15 rows means the last row is on screen.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& activity.hasMore)
		{
			activity.loadAddresses(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
