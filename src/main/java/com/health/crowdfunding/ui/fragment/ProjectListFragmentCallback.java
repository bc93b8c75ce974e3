/*
 * Handles the reply of a project-list request for ProjectListFragment. The same ApiRequest parses
 * the reply, then the callback updates the fragment's list, its paging flag and its adapter. When
 * the call ends it hides loading, stops the refresh spinner and shows or hides the empty view. The
 * refresh flag decides whether a page replaces the list or is added to it.
 */
package com.health.crowdfunding.ui.fragment;

import android.view.View;

import com.health.crowdfunding.bean.ProjectBean;
import com.health.crowdfunding.network.ApiRequest;

import org.xutils.common.Callback;

class ProjectListFragmentCallback implements Callback.CommonCallback<String> {

    final ProjectListFragment fragment;
    final ApiRequest<ProjectBean> request;
    final boolean refresh;

    ProjectListFragmentCallback(ProjectListFragment fragment, ApiRequest<ProjectBean> request, boolean refresh) {
        this.fragment = fragment;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        ProjectBean bean = request.parseResult(result);
        if (refresh) {
            // The list is cleared before parsing is checked, so a refresh whose reply has no
            // projects leaves the list empty and the empty view visible.
            fragment.projects.clear();
        }
        if (bean != null && bean.data != null && bean.data.projects != null) {
            // A page shorter than 15 means the list has ended: 15 items give true and 12 give
            // false. If the reply has no project list, hasMore keeps its old value.
            fragment.hasMore = bean.data.projects.size() >= 15;
            fragment.projects.addAll(bean.data.projects);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        request.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
        // xUtils calls onFinished after success, error or cancel, so the spinner stops and the
        // empty view is updated in every case.
        fragment.refreshLayout.setRefreshing(false);
        fragment.emptyView.setVisibility(fragment.projects.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
