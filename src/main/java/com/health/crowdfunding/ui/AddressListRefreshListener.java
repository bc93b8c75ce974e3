/*
 * Turns a swipe-to-refresh gesture into AddressListActivity.loadAddresses with the refresh flag
 * set to true.
 */
package com.health.crowdfunding.ui;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class AddressListRefreshListener implements OnRefreshListener
{

	final AddressListActivity activity;

	AddressListRefreshListener(AddressListActivity addressListActivity)
	{
		activity = addressListActivity;
	}

	@Override
	public void onRefresh()
	{
		activity.loadAddresses(true);
	}
}
