// Stand-in for the design library's android.support.design.widget.TabLayout (not served): a row of
// text tabs with a line under the selected one, which can follow a support-v4 ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This stub extends LinearLayout, so tabs never scroll; the design library's TabLayout is a
 * HorizontalScrollView and does scroll in scrollable mode.
 */
public class TabLayout extends LinearLayout {
    public static final int MODE_FIXED = 1;

    /**
     * These colors are fixed here, whereas the design library reads them from the tabTextColor,
     * tabSelectedTextColor and tabIndicatorColor attributes, which this constructor ignores.
     */
    private static final int SELECTED_COLOR = 0xFFE8541E;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int mode = MODE_FIXED;
    private Tab selectedTab;
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, tabLayoutParams());
        if (selectedTab == null) {
            markSelected(tab);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size()) {
                    markSelected(tabs.get(position));
                }
            }
        });
        setTabsFromPagerAdapter(viewPager.getAdapter());
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        tabs.clear();
        removeAllViews();
        selectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        if (viewPager != null && viewPager.getCurrentItem() < tabs.size()) {
            markSelected(tabs.get(viewPager.getCurrentItem()));
        }
    }

    private void selectTab(Tab tab) {
        markSelected(tab);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    private void markSelected(Tab tab) {
        if (selectedTab != null) {
            selectedTab.view.setSelected(false);
            selectedTab.view.setTextColor(NORMAL_COLOR);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        tab.view.setTextColor(SELECTED_COLOR);
        invalidate();
    }

    private LayoutParams tabLayoutParams() {
        return mode == MODE_FIXED
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab != null) {
            View view = selectedTab.view;
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public final class Tab {
        final TextView view;
        int position;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(NORMAL_COLOR);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
