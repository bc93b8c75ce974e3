/*
 * Keeps the banner dot indicator in step with the ViewPager. Each page selection redraws the
 * indicator bitmap on the HomeFragment's pointImage, with one dot per entry of the shared banners
 * list that BannerCallback filled and the new position marked as selected.
 */
package com.health.crowdfunding.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.health.crowdfunding.R;
import com.caltavia.library.util.UiUtils;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;
    BannerPageListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the redraw until the banner request has stored a list.
        if (fragment.banners != null) {

            Bitmap bmp = UiUtils.createIndicatorBitmap(fragment.banners.size(), position,
                    fragment.getActivity(), R.mipmap.point_normal, R.mipmap.point_selected);
            fragment.pointImage.setImageBitmap(bmp);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
