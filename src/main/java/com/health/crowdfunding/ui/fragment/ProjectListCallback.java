/*
 * Applies one page of the project list reply to HomeFragment. A non-empty page sets hasMore when
 * full, replaces the projects on a refresh or appends to them otherwise, and then notifies the
 * adapter. Every outcome, including error and cancel, ends in updateEmptyView.
 */
package com.health.crowdfunding.ui.fragment;

import com.health.crowdfunding.bean.ProjectBean;
import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.network.ApiRequest;

import java.util.ArrayList;

import org.xutils.common.Callback;

class ProjectListCallback implements Callback.CommonCallback<String> {

    final HomeFragment fragment;
    final ApiRequest request;
    final boolean refresh;
    ProjectListCallback(HomeFragment fragment, ApiRequest request, boolean refresh){
        this.fragment = fragment;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        ProjectBean bean = (ProjectBean) request.parseResult(result);
        if (bean.data != null) {
            ArrayList<ProjectInfo> list = bean.data.projects;
            // Clearing for a refresh happens only inside this check, so a refresh that returns no
            // projects keeps the earlier ones on screen.
            if (list != null && list.size() > 0) {

                // A page of 15 or more sets hasMore; a shorter page leaves the flag untouched
                // here.
                if (list.size() >= 15) {
                    fragment.hasMore  = true;
                }

                if (refresh) {
                    fragment.projects.clear();
                }

                fragment.projects.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            }
        }
        fragment.updateEmptyView();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
        fragment.updateEmptyView();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        request.onCancelled(cex);
        fragment.updateEmptyView();
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
        fragment.updateEmptyView();
    }
}
