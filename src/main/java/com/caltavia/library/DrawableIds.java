/*
 * Mirrors drawable resource ids under short constant names, so other code reads them from this
 * class instead of R.drawable.
 */
package com.caltavia.library;

public final class DrawableIds {
    public static final int edit_clear_icon = R.drawable.icon_edit_delete;

    public static final int checked_off = R.drawable.radio_off;
    public static final int checked_on = R.drawable.radio_on;
    public static final int checked_unenable = R.drawable.radio_unenable;

    public static final int arrow_right=R.drawable.arrow_accessory;

}
