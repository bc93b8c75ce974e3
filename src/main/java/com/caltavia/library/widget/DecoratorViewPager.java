/*
 * ViewPager that, once given a nested parent, checks on every move whether the drag since the
 * press runs more across than down, and forbids or allows the parent to intercept to match.
 * Without a parent it acts as a plain ViewPager.
 */
package com.caltavia.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A ViewPager inside a vertical scroller: while a drag is horizontal, the parent may not take it.
 */
public class DecoratorViewPager extends ViewPager {
    private ViewGroup nestedParent;
    private float downX;
    private float downY;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    public void setPageListener(OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Measured from the press point: 30 px across and 10 px down counts as horizontal,
                // so the parent may not intercept.
                boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                nestedParent.requestDisallowInterceptTouchEvent(horizontal);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
