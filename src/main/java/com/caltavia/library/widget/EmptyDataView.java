/*
 * Frame that inflates the empty-data layout into itself and lets callers set its message.
 */
package com.caltavia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltavia.library.IdRes;
import com.caltavia.library.LayoutIds;

/**
 * 空数据提示
 */
public class EmptyDataView extends FrameLayout {

    public EmptyDataView(Context context) {
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this frame.
        LayoutInflater.from(context).inflate(LayoutIds.view_empty_data, this, true);
    }

    /**
     * Relies on the inflated layout holding a TextView with the emptyText id.
     */
    public void setEmptyText(String text) {
        ((TextView) findViewById(IdRes.emptyText)).setText(text);
    }
}
