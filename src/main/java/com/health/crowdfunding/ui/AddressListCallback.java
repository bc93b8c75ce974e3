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
	final ApiRequest<AddressListBean> callback;
	final boolean refresh;

	AddressListCallback(AddressListActivity addressListActivity,
			ApiRequest<AddressListBean> apiRequest, boolean flag)
	{
		activity = addressListActivity;
		callback = apiRequest;
		refresh = flag;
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
	public void onSuccess(String result)
	{
		activity.refreshLayout.setRefreshing(false);
		AddressListBean baseBean = callback.parseResult(result);
		if (baseBean.data != null)
		{
			ArrayList<AddressListBean.Address> addresses = baseBean.data.addresses;
			if (refresh)
			{
				activity.addresses.clear();
			}
			if (addresses != null && addresses.size() > 0)
			{
				if (addresses.size() >= 15)
				{
					activity.loading = true;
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
			if (activity.pageIndex == 1)
			{
				PreferenceStore.saveAddressList(activity, result);
			}
		}

		activity.updateEmptyView();
	}
}
