/*
 * Re-exports the generated kcDialog style id as a constant.
 */
package com.welmebex.mp.resource;

/**
 * 样式常量
 */
public final class StyleIds {
    public static final int kcDialog = com.welmebex.mp.R.style.kcDialog;
}
