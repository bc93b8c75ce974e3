/*
 * Handles a page of project returns for ProjectReturnFragment. A non-empty page is merged into the
 * fragment's products, and every outcome ends by updating the fragment's empty view.
 */
package com.health.crowdfunding.ui.fragment;

import com.health.crowdfunding.bean.ProjectReturnBean;
import com.health.crowdfunding.network.ApiRequest;

import java.util.ArrayList;

import org.xutils.common.Callback;

class ProductListCallback implements Callback.CommonCallback<String> {

    final ProjectReturnFragment fragment;
    final ApiRequest request;
    final boolean refresh;

    ProductListCallback(ProjectReturnFragment fragment, ApiRequest request, boolean refresh) {
        this.fragment = fragment;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        request.onCancelled(e);
        fragment.updateEmptyView();
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        request.onError(e, isOnCallback);
        fragment.updateEmptyView();
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
        fragment.updateEmptyView();
    }

    @Override
    public void onSuccess(String result) {
        ProjectReturnBean productBean = (ProjectReturnBean) request.parseResult(result);
        if (productBean.data != null) {
            ArrayList<ProjectReturnBean.Product> products = productBean.data.products;
            if (products != null && products.size() > 0) {
                // A full page of 15, the count loadProducts requests, means another page may
                // exist. For example, 15 items sets hasMore, while 9 leave it false, as
                // loadProducts left it.
                if (products.size() >= 15) {
                    fragment.hasMore = true;
                }
                // A refresh replaces the list and a load-more appends to it. Clearing happens only
                // once a non-empty page has arrived.
                if (refresh) {
                    fragment.products.clear();
                }
                fragment.products.addAll(products);
                // Passes the fragment's stored status on to the adapter after the list has
                // changed.
                fragment.adapter.setStatus(fragment.status);
            }
        }
        fragment.updateEmptyView();
    }

}
