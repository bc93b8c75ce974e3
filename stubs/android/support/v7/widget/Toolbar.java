// Stand-in for appcompat-v7's android.support.v7.widget.Toolbar (not served): the platform Toolbar,
// inflated from layouts.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Needs API 21, unlike appcompat's.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
