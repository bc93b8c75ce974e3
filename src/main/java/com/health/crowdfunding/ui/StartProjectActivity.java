package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.support.v4.app.af;

import com.health.crowdfunding.R;
import com.health.crowdfunding.ui.fragment.ProjectListFragment;

public class StartProjectActivity  extends BaseActivity {
    private android.support.v4.app.s fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setActionBarTitle("我发起的项目");
        fragmentManager = f();
        af fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(R.id.fragmentLayout, ProjectListFragment.newInstance(new ProjectListFragment(), "account/myprojectlist"));
        fragmentTransaction.a();
    }
}
