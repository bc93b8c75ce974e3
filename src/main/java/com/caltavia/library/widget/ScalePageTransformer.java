package com.caltavia.library.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales pages down as they move away from the centre, to minScale one page away.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is centred and ±1 is one page away; farther pages are clamped to 1. With
        // minScale 0.8 and position 0.5, the scale is 0.9.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
