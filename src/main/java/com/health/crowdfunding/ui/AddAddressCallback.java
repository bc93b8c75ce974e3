/*
 * Handles the xUtils response to an add-address request from AddressActivity. Cancellation and
 * errors go to the ApiRequest, and the loading indicator is dismissed when the call finishes. A
 * successful response is parsed, and only a result code of 200 closes the screen with RESULT_OK.
 */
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
	final ApiRequest<AddressBean> request;

	AddAddressCallback(AddressActivity addressActivity,
			ApiRequest<AddressBean> apiRequest)
	{
		activity = addressActivity;
		request = apiRequest;
	}

	@Override
	public void onCancelled(CancelledException cex)
	{
		request.onCancelled(cex);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback)
	{
		request.onError(ex, isOnCallback);
	}

	@Override
	public void onFinished()
	{
		request.dismissLoading();
	}

	@Override
	public void onSuccess(String result)
	{
		AddressBean baseBean = request.parseResult(result);
		String message;
		// Any code other than 200 leaves the activity open and shows the failure toast.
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
