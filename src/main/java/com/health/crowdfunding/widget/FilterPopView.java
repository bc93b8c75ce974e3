/*
 * A FrameLayout holding three clickable text headers (category, sort and status) inflated from a
 * layout. Clicking any of them opens the same drop-down PopupWindow. The popup and its ListView
 * are created on the first click and reused afterwards. Their item clicks go to
 * FilterPopItemListener, which reads the listener set through setOnFilterItemClick.
 */
package com.health.crowdfunding.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.health.crowdfunding.R;

public class FilterPopView extends FrameLayout implements View.OnClickListener {
    private TextView categoryTextView, sortTextView, statusTextView;
    /**
     * Null until the first header click creates it; reused afterwards.
     */
    private PopupWindow popupWindow;
    private ListView listView;


    public FilterPopView(Context context) {
        super(context);
        initView(context);
    }

    public FilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterPopView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void showPopup() {
        // 隐藏之前的
        if (popupWindow != null && popupWindow.isShowing()) {
            // A popup already open is closed first, so a second click reopens it under the same
            // anchor.
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_filter_pop_list, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // ARGB color: alpha 0x88 out of 0xFF over black, a translucent dark backdrop.
            ColorDrawable dw = new ColorDrawable(0x88000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);

            popupWindow.setOutsideTouchable(true);
            listView = (ListView) view.findViewById(R.id.listView);
            listView.setOnItemClickListener(new FilterPopItemListener(this));

        }
        popupWindow.update();
        // All three headers anchor the popup under categoryTextView, with no offset.
        popupWindow.showAsDropDown(categoryTextView, 0, 0);
    }


    private void initView(Context context) {
        // Inflated with no parent, then added with addView's default FrameLayout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_pop, null);
        categoryTextView = (TextView) view.findViewById(R.id.categoryText);
        sortTextView = (TextView) view.findViewById(R.id.sortText);
        statusTextView = (TextView) view.findViewById(R.id.statusText);

        categoryTextView.setOnClickListener(this);
        sortTextView.setOnClickListener(this);
        statusTextView.setOnClickListener(this);
        this.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Every header id leads to the same showPopup call; other ids do nothing.
        switch (v.getId()) {
            case R.id.categoryText:
                showPopup();
                break;
            case R.id.sortText:
                showPopup();
                break;
            case R.id.statusText:
                showPopup();
                break;
        }
    }


    /**
     * Package-private so FilterPopItemListener can read it; null until setOnFilterItemClick runs.
     */
    FilterItemClickListener itemClickListener;

    public void setOnFilterItemClick(FilterItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
