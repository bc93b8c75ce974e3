/*
 * Handles the response to an address deletion for AddressListActivity. Every outcome stops the
 * swipe-refresh spinner, and cancellation and errors are passed on to the ApiRequest. A parsed
 * result code of 200 reloads the list with loadAddresses(true) before the toast is shown.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DeleteAddressCallback implements Callback.CommonCallback<String>
{

	final AddressListActivity activity;
	final ApiRequest request;

	DeleteAddressCallback(AddressListActivity addressListActivity,
			ApiRequest apiRequest)
	{
		activity = addressListActivity;
		request = apiRequest;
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
		String message;
		// Only code 200 counts as success; any other code keeps the current list and shows the
		// failure message.
		if (request.parseResult(result).result == 200)
		{
			activity.loadAddresses(true);
			message = "删除成功";
		}
		else
		{
			message = "删除失败";
		}
		UiUtils.showToast(activity, message);
	}
}
