/*
 * Vertical layout that scrolls its three children as one. onMeasure makes it taller than its
 * container by the header's height, and scrollTo clamps the scroll to between 0 and that height.
 * onInterceptTouchEvent takes a drag from the children while the header is still partly shown, or
 * when the finger moves down and the content can scroll no further up. onTouchEvent then scrolls
 * by the finger's movement, and each scroll change is reported to the listener.
 */
package com.caltavia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout of three children: a header that scrolls away, a nav strip that then sticks at
 * the top, and the content below it, which fills the height the nav leaves.
 */
public class StickyNavLayout extends LinearLayout {
    private View header;
    private View nav;
    private View content;
    private RetryListener scrollListener;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollStatusChangeListener(RetryListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the layout must hold header, nav and content in that
        // order.
        header = getChildAt(0);
        nav = getChildAt(1);
        content = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content != null) {
            // Content gets exactly the layout height less the nav. With a 1000 px container, a 100
            // px nav and a 300 px header, content is 900 and the layout 1300, so at scrollY 300
            // the nav sits at the top above full-height content.
            int height = getMeasuredHeight() - nav.getMeasuredHeight();
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), header.getMeasuredHeight() + getMeasuredHeight());
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    /**
     * True if the view or any visible descendant can still scroll up.
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    boolean hidden = getScrollY() >= headerHeight();
                    // The drag is taken and lastY reset, so onTouchEvent scrolls from here without
                    // a jump by the slop.
                    if (!hidden || (dy > 0 && content != null && !canScrollUp(content))) {
                        dragging = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up 20 px gives dy -20 and scrollBy(0, 20), which reveals
                    // less of the header.
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onRetry();
        }
    }
}
