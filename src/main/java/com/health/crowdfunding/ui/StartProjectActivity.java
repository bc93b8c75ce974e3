/*
 * Shows the projects the user started by hosting a single ProjectListFragment in the
 * activity_fragment layout, pointed at the account/myprojectlist route.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.health.crowdfunding.R;
import com.health.crowdfunding.ui.fragment.ProjectListFragment;

public class StartProjectActivity  extends BaseActivity {
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setActionBarTitle("我发起的项目");
        fragmentManager = getSupportFragmentManager();
        // A recreated activity gets its list fragment back from the fragment manager
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The same fragment class backs the main screen's project tab, which passes a
            // different route through a "requestActionR" argument; here newInstance receives the
            // route string directly.
            fragmentTransaction.add(R.id.fragmentLayout, ProjectListFragment.newInstance(new ProjectListFragment(), "account/myprojectlist"));
            fragmentTransaction.commit();
        }
    }
}
