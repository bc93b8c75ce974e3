/*
 * Handles the reply to the home banner request. The JSON text is parsed through the ApiRequest
 * that sent it, and the banner list is stored on the HomeFragment. The fragment's bannerPager and
 * pointImage are then set up from that list. Error and cancel are passed back to the same
 * ApiRequest, and the loading indicator is dismissed in onFinished, which xUtils calls after any
 * outcome.
 */
package com.health.crowdfunding.ui.fragment;

import android.graphics.Bitmap;

import com.health.crowdfunding.R;
import com.health.crowdfunding.adapter.BannerAdapter;
import com.health.crowdfunding.bean.BannerBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;
import com.caltavia.library.widget.ScalePageTransformer;

import org.xutils.common.Callback;

class BannerCallback implements Callback.CommonCallback<String> {

    final HomeFragment fragment;
    final ApiRequest request;

    BannerCallback(HomeFragment fragment, ApiRequest request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {

        BannerBean bean = (BannerBean) request.parseResult(result);
        if (bean.data != null) {

            fragment.banners = bean.data.banners;
            BannerAdapter adapter = new BannerAdapter(fragment.getActivity(), fragment.banners);
            // Keeps three pages on each side of the current one alive, so neighbours are already
            // laid out while the scaling transformer animates them.
            fragment.bannerPager.setOffscreenPageLimit(3);
            fragment.bannerPager.setPageTransformer(true, new ScalePageTransformer(0.9f));
            fragment.bannerPager.setAdapter(adapter);

            if (fragment.banners != null) {
                // Selected index 0 matches the page the new adapter starts on; BannerPageListener
                // redraws the same bitmap when later pages are selected.
                Bitmap bmp = UiUtils.createIndicatorBitmap(fragment.banners.size(), 0,
                        fragment.getActivity(), R.mipmap.point_normal, R.mipmap.point_selected);
                fragment.pointImage.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        request.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
    }
}
