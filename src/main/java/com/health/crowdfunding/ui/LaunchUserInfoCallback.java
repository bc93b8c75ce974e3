package com.health.crowdfunding.ui;

import com.health.crowdfunding.bean.LaunchUserInfoBean;
import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.network.ApiRequest;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

class LaunchUserInfoCallback implements Callback.CommonCallback<String>
{

	final LaunchUserInfoActivity activity;
	final ApiRequest<LaunchUserInfoBean> callback;
	final boolean refresh;

	LaunchUserInfoCallback(LaunchUserInfoActivity launchUserInfoActivity,
			ApiRequest<LaunchUserInfoBean> apiRequest, boolean refresh)
	{
		activity = launchUserInfoActivity;
		callback = apiRequest;
		this.refresh = refresh;
	}

	@Override
	public void onCancelled(CancelledException arg0)
	{
		callback.onCancelled(arg0);
		activity.updateEmptyView();
	}

	@Override
	public void onError(Throwable arg0, boolean arg1)
	{
		callback.onError(arg0, arg1);
		activity.updateEmptyView();
	}

	@Override
	public void onFinished()
	{
		callback.dismissLoading();
		activity.updateEmptyView();
	}

	@Override
	public void onSuccess(String result)
	{
		LaunchUserInfoBean baseBean = callback.parseResult(result);
		if (baseBean.data != null)
		{
			LaunchUserInfoBean.Data data = baseBean.data;
			activity.nickNameText.setText(data.create_user_name);
			activity.descText.setText(data.create_user_signature);
			x.image().bind(
					activity.headerImage,
					data.create_user_icon,
					activity.imageOptions);
			ArrayList<ProjectInfo> projects = data.create_projects;
			if (refresh)
			{
				activity.projects.clear();
			}
			if (projects != null && projects.size() > 0)
			{
				if (projects.size() >= 15)
				{
					activity.loading = true;
				}

				activity.projects.addAll(data.create_projects);
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateEmptyView();
	}
}
