package com.caltavia.library.widget;

/**
 * Called back when a view asks its owner to run its work again.
 */
public interface RetryListener {
    /**
     * Takes no arguments. StickyNavLayout also uses it as its scroll callback.
     */
    void onRetry();
}
