/*
 * Base for the app's fragments. It gives subclasses their host as a BaseActivity and lets them
 * show the host's loading indicator before a request. It also turns on options-menu participation
 * and logs the first four lifecycle steps, numbered in the order they occur.
 */
package com.health.crowdfunding.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.crowdfunding.ui.BaseActivity;
import com.caltavia.library.util.Logger;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity getBaseActivity() {
        // The host must be a BaseActivity or this cast throws ClassCastException. Before attach,
        // getActivity() returns null.
        return (BaseActivity) getActivity();
    }

    protected void reload() {
        // Only shows the loading indicator. Subclasses call it before starting a request, and
        // their callbacks dismiss it through the ApiRequest.
        getBaseActivity().showLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("lifecycle", "1->onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment add items to the host's options menu.
        setHasOptionsMenu(true);
        Logger.debug("lifecycle", "2->onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug("lifecycle", "3->onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.debug("lifecycle", "4->onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

}
