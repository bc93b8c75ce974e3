/*
 * Merges one page of the address list into AddressListActivity's shared addresses list, adapter
 * and hasMore flag. Every outcome stops the swipe-refresh spinner. On success a refresh first
 * clears the old rows, then the page is appended. The adapter is created on first use or notified
 * otherwise, and the raw response is cached through PreferenceStore while the activity is on page
 * 1.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.adapter.AddressAdapter;
import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 地址列表的回调
 *
 */
class AddressListCallback implements Callback.CommonCallback<String>
{

	final AddressListActivity activity;
	final ApiRequest<AddressListBean> request;
	/**
	 * True for a reload, which replaces the list instead of appending to it.
	 */
	final boolean refresh;

	AddressListCallback(AddressListActivity addressListActivity,
			ApiRequest<AddressListBean> apiRequest, boolean refresh)
	{
		activity = addressListActivity;
		request = apiRequest;
		this.refresh = refresh;
	}

	@Override
	public void onCancelled(CancelledException cex)
	{
		activity.refreshLayout.setRefreshing(false);
		request.onCancelled(cex);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback)
	{
		activity.refreshLayout.setRefreshing(false);
		request.onError(ex, isOnCallback);
	}

	@Override
	public void onFinished()
	{
		activity.refreshLayout.setRefreshing(false);
		request.dismissLoading();
	}

	@Override
	public void onSuccess(String result)
	{
		activity.refreshLayout.setRefreshing(false);
		AddressListBean baseBean = request.parseResult(result);
		if (baseBean.data != null)
		{
			ArrayList<AddressListBean.Address> addresses = baseBean.data.addresses;
			if (refresh)
			{
				activity.addresses.clear();
			}
			if (addresses != null && addresses.size() > 0)
			{
				// Fifteen or more rows set hasMore, so 15 rows allow another page, while 7 rows
				// leave the flag as it was.
				if (addresses.size() >= 15)
				{
					activity.hasMore = true;
				}

				activity.addresses.addAll(baseBean.data.addresses);
			}
			if (activity.adapter == null)
			{
				activity.adapter = new AddressAdapter(activity,
						activity.addresses);
				activity.listView.setAdapter(activity.adapter);
			}
			else
			{
				activity.adapter.notifyDataSetChanged();
			}
			// Only the first page's response is stored, so the cache holds the top of the list.
			if (activity.pageIndex == 1)
			{
				PreferenceStore.saveAddressList(activity, result);
			}
		}

		activity.updateEmptyView();
	}
}
