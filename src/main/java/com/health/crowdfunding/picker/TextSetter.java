/*
 * Static helper that sets a TextView's text, taking the text first.
 */
package com.health.crowdfunding.picker;

import android.widget.TextView;

public class TextSetter {

    public static void setText(String text, TextView view) {
        view.setText(text);
    }
}
