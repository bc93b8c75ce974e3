/*
 * Declares an empty listener interface that FilterPopView stores through setOnFilterItemClick.
 */
package com.health.crowdfunding.widget;

public interface FilterItemClickListener {
}
