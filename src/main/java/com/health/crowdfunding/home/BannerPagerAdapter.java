/*
 * Pager adapter that shows one banner page per image URL and loads each image through xUtils with
 * one shared set of options. ViewPager calls instantiateItem to inflate a page, bind its image and
 * add it to the container. It calls destroyItem to remove that same view. Because the page view
 * itself is returned as the page key, isViewFromObject matches by identity.
 */
package com.health.crowdfunding.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.health.crowdfunding.R;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private ImageOptions imageOptions;
    private ArrayList<String> imageUrls;

    public BannerPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // Built once and reused for every page: images are requested at 480x300 and stretched to
        // fill the view, with the launcher icon shown while loading and on failure.
        imageOptions = new ImageOptions.Builder().setSize(480, 300)
                .setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_header_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.pagerImage);
        String url = imageUrls.get(position);
        x.image().bind(imageView, url, imageOptions);
        // A PagerAdapter must add the page to the container itself; otherwise the page would never
        // appear.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each page gets its own listener instance, all pointing back to this adapter.
        imageView.setOnClickListener(new BannerClickListener(this));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null URL list counts as zero pages rather than throwing.
        return imageUrls != null ? imageUrls.size() : 0;
    }
}
