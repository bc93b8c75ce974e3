/*
 * Callback for an untyped result; the implementations here cast it and treat null as failure.
 */
package com.welmebex.mp.lib.ui;

public interface ResultCallback {
    /**
     * 结果回调
     */
    void onResult(Object result);
}
