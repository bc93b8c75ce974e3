package com.health.crowdfunding.ui;

import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DeleteAddressCallback implements Callback.CommonCallback<String>
{

	final AddressListActivity activity;
	final ApiRequest callback;

	DeleteAddressCallback(AddressListActivity addressListActivity,
			ApiRequest apiRequest)
	{
		activity = addressListActivity;
		callback = apiRequest;
	}

	@Override
	public void onCancelled(CancelledException arg0)
	{
		activity.refreshLayout.setRefreshing(false);
		callback.onCancelled(arg0);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1)
	{
		activity.refreshLayout.setRefreshing(false);
		callback.onError(arg0, arg1);
	}

	@Override
	public void onFinished()
	{
		activity.refreshLayout.setRefreshing(false);
		callback.dismissLoading();
	}

	@Override
	public void onSuccess(String arg0)
	{
		String message;
		if (callback.parseResult(arg0).result == 200)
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
