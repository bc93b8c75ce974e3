/*
 * Binds ProjectDetailActivity's header, funding figures, author block and banner pager from the
 * project-detail reply. It then hands the project status and progress page URL to the returns and
 * dynamic fragments. Error, cancel and finish events go to the ApiRequest. Nothing is bound unless
 * both data and its detail are present.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.home.BannerPagerAdapter;
import com.health.crowdfunding.bean.ProjectDetailBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.TextSetter;
import com.caltavia.library.util.StringUtils;
import com.caltavia.library.widget.ScalePageTransformer;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

class ProjectDetailCallback implements Callback.CommonCallback<String> {

    final ProjectDetailActivity activity;
    final ApiRequest request;

    ProjectDetailCallback(ProjectDetailActivity activity, ApiRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        request.onCancelled(e);
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        request.onError(e, isOnCallback);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
    }

    @Override
    public void onSuccess(String result) {
        ProjectDetailBean projectDetailBean = (ProjectDetailBean) request.parseResult(result);
        if (projectDetailBean.data == null)
            return;
        // If either level is null, every view keeps its previous content and neither fragment
        // receives a status or URL.
        if (projectDetailBean.data.detail == null)
            return;
        ProjectDetailBean.Detail detail = projectDetailBean.data.detail;
        // The sign view's tag carries the product link, so its later click can read the link from
        // the view.
        activity.signView.setTag(detail.product_link);
        TextSetter.setText(detail.project_status_name, activity.statusView);
        activity.nameView.setText(detail.name);
        activity.descView.setText(detail.description);
        // Amounts get a ￥ prefix, day counts a 天 suffix and the completion ratio a percent sign.
        activity.goalPriceView.setText("￥" + detail.total_amount);
        activity.goalDayView.setText(detail.display_days + "天");
        activity.raisedView.setText("￥" + detail.aim_amount);
        activity.rateView.setText(detail.complete_ratio + "%");
        activity.timeLeftView.setText(detail.finance_end_daynum + "天");
        try {
            // The ratio string is parsed as a float and truncated, so "62.5" gives progress 62.
            // The try/catch keeps a parse failure from stopping the rest of the binding.
            activity.progressBar.setProgress((int) StringUtils.parseFloat(detail.complete_ratio));
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.image().bind(activity.userImageView, detail.portrait, activity.imageOptions);
        activity.userNameView.setText(detail.user_name);
        activity.userProjectView.setText(detail.signature);
        // The header pager gets a one-item list that holds only the project's picture.
        ArrayList<String> images = new ArrayList<>();
        images.add(detail.picture_url);
        BannerPagerAdapter headAdapter = new BannerPagerAdapter(activity,
                images);
        // Up to 3 pages are kept alive on each side of the current one. The true argument makes
        // ViewPager draw pages in reverse order under ScalePageTransformer(0.9f).
        activity.headerPager.setOffscreenPageLimit(3);
        activity.headerPager.setPageTransformer(true, new ScalePageTransformer(0.9f));
        activity.headerPager.setAdapter(headAdapter);

        // The return fragment gets the project status, which decides whether its support buttons
        // react.
        activity.returnFragment.setStatus(detail.project_status);
        // The dynamic fragment receives the progress page URL to display.
        activity.dynamicFragment.setUrl(detail.progress_h5_page_url);
    }
}
