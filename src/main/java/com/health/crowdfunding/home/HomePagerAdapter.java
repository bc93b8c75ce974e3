/*
 * Fragment pager adapter backed by a list of FragmentModel entries, each giving the fragment and
 * the tab title for its position. The list reference is stored as given and read on every call, so
 * it must not be null.
 */
package com.health.crowdfunding.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.health.crowdfunding.bean.FragmentModel;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<FragmentModel> fragmentModels;

    public HomePagerAdapter(FragmentManager fm, ArrayList<FragmentModel> fragmentModels) {
        super(fm);
        this.fragmentModels = fragmentModels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentModels.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragmentModels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentModels.get(position).title;
    }
}
