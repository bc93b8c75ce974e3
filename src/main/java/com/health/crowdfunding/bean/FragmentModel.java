package com.health.crowdfunding.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: its title and its fragment.
 */
public class FragmentModel {
    public String title;
    public Fragment fragment;

    /**
     * Both are kept as given; neither is checked for null.
     */
    public FragmentModel(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
