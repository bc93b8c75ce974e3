/*
 * Click handler given to each banner image, holding a reference to the banner adapter that set it.
 */
package com.health.crowdfunding.home;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
