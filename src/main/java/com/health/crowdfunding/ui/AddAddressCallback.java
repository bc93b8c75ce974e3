package com.health.crowdfunding.ui;

import android.app.Activity;

import com.health.crowdfunding.bean.AddressBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class AddAddressCallback implements Callback.CommonCallback<String>
{
	final AddressActivity activity;
	final ApiRequest<AddressBean> callback;

	AddAddressCallback(AddressActivity addressActivity,
			ApiRequest<AddressBean> apiRequest)
	{
		activity = addressActivity;
		callback = apiRequest;
	}

	@Override
	public void onCancelled(CancelledException arg0)
	{
		callback.onCancelled(arg0);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1)
	{
		callback.onError(arg0, arg1);
	}

	@Override
	public void onFinished()
	{
		callback.dismissLoading();
	}

	@Override
	public void onSuccess(String arg0)
	{
		AddressBean baseBean = callback.parseResult(arg0);
		String message;
		if (baseBean.result == 200)
		{
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
			message = "地址添加成功";
		}
		else
		{
			message = "地址添加失败";
		}
		UiUtils.showToast(activity, message);
	}
}
