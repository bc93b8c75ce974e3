/*
 * Fills LaunchUserInfoActivity with a creator's profile and one page of their projects. On success
 * the name, signature and avatar are bound, the page is merged into the activity's shared projects
 * list, and the existing adapter is notified. Every outcome ends with updateEmptyView, so the
 * empty state follows the list.
 */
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
	final ApiRequest<LaunchUserInfoBean> request;
	final boolean refresh;

	LaunchUserInfoCallback(LaunchUserInfoActivity launchUserInfoActivity,
			ApiRequest<LaunchUserInfoBean> apiRequest, boolean refresh)
	{
		activity = launchUserInfoActivity;
		request = apiRequest;
		this.refresh = refresh;
	}

	@Override
	public void onCancelled(CancelledException cex)
	{
		request.onCancelled(cex);
		activity.updateEmptyView();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback)
	{
		request.onError(ex, isOnCallback);
		activity.updateEmptyView();
	}

	@Override
	public void onFinished()
	{
		request.dismissLoading();
		activity.updateEmptyView();
	}

	@Override
	public void onSuccess(String result)
	{
		LaunchUserInfoBean baseBean = request.parseResult(result);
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
			// On refresh the old projects are dropped before appending, so a reload replaces the
			// list rather than duplicating it.
			if (refresh)
			{
				activity.projects.clear();
			}
			if (projects != null && projects.size() > 0)
			{
				// A page of 15 or more projects sets hasMore, which lets ProjectScrollListener ask
				// for the next page.
				if (projects.size() >= 15)
				{
					activity.hasMore = true;
				}

				activity.projects.addAll(data.create_projects);
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateEmptyView();
	}
}
