package com.health.crowdfunding.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.view.dw;

import com.health.crowdfunding.R;
import com.caltavia.library.util.UiUtils;

class BannerPageListener implements dw {

    final HomeFragment fragment;
    BannerPageListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position) {
        if (fragment.banners != null) {

            Bitmap bmp = UiUtils.createIndicatorBitmap(fragment.banners.size(), position,
                    fragment.c(), R.mipmap.point_normal, R.mipmap.point_selected);
            fragment.pointImage.setImageBitmap(bmp);
        }
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }
}
