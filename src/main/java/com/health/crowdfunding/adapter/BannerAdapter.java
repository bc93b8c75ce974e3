/*
 * Pager adapter for the home banners that hands BannerPagerAdapter the banners' image URLs, in
 * order.
 */
package com.health.crowdfunding.adapter;

import android.content.Context;

import com.health.crowdfunding.bean.BannerBean;
import com.health.crowdfunding.home.BannerPagerAdapter;

import java.util.ArrayList;

/**
 * The home banner pager: the banners' images, shown as BannerPagerAdapter shows image URLs.
 */
public class BannerAdapter extends BannerPagerAdapter {

    public BannerAdapter(Context context, ArrayList<BannerBean.Banner> banners) {
        super(context, imageUrls(banners));
    }

    private static ArrayList<String> imageUrls(ArrayList<BannerBean.Banner> banners) {
        // A null list stays null rather than becoming empty, and each banner adds one URL, nulls
        // included.
        if (banners == null) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (BannerBean.Banner banner : banners) {
            urls.add(banner.image_url);
        }
        return urls;
    }
}
