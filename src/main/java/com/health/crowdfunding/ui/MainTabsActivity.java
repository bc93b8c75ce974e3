/*
 * Hosts the app's bottom-tab screen: a FragmentTabHost holds the home, project-list and mine
 * fragments, and five TextViews act as the visible tab buttons. Each tab spec is tagged with the
 * decimal string of its button's view id, so a click or an intent carrying that id can switch
 * fragments through setCurrentTabByTag. selectTab keeps the buttons' selected state, the
 * currentTab field and the host in step. onCreate must finish adding the tabs and looking up all
 * five buttons before the first performClick.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.health.crowdfunding.R;
import com.health.crowdfunding.ui.fragment.HomeFragment;
import com.health.crowdfunding.ui.fragment.MineFragment;
import com.health.crowdfunding.ui.fragment.ProjectListFragment;

public class MainTabsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the view id of the selected button, not a tab index; it starts at 0, which no
     * generated resource id equals, so the first click always goes through.
     */
    private int currentTab = 0;

    private TextView homeTab;
    private TextView projectTab;
    private TextView openTab;
    private TextView healthTab;
    private TextView mineTab;
    private FragmentTabHost tabHost;


    private void selectTab(View view, int tabId) {
        homeTab.setSelected(false);
        projectTab.setSelected(false);
        openTab.setSelected(false);
        healthTab.setSelected(false);
        mineTab.setSelected(false);
        // Clearing all five first leaves exactly one button selected.
        view.setSelected(true);
        currentTab = tabId;
        // The tag lookup works because each tab spec was created with String.valueOf of the same
        // view id.
        tabHost.setCurrentTabByTag(String.valueOf(currentTab));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on the button that is already current is ignored, so the showing tab is not
        // reset; any other id reaches selectTab through the default branch.
        if (id != currentTab) {
            switch (id) {
                default:
                    selectTab(v, id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        setupActionBar(false, "");

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(R.id.homeText)).setIndicator("首页"),
                HomeFragment.class, null);
        Bundle args = new Bundle();
        // The project tab's fragment gets its list route from this "requestActionR" argument.
        args.putString("requestActionR", "project/list");
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(R.id.projectText)).setIndicator("项目"),
                ProjectListFragment.class, args);
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(R.id.mineText)).setIndicator("我的"),
                MineFragment.class, null);

        homeTab = (TextView) findViewById(R.id.homeText);
        projectTab = (TextView) findViewById(R.id.projectText);
        openTab = (TextView) findViewById(R.id.openText);
        healthTab = (TextView) findViewById(R.id.healthText);
        mineTab = (TextView) findViewById(R.id.mineText);

        homeTab.setOnClickListener(this);
        projectTab.setOnClickListener(this);
        openTab.setOnClickListener(this);
        healthTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        // Runs onClick at once, so the home button and home fragment are selected before the
        // activity is first shown.
        homeTab.performClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra carries a button view id such as R.id.mineText, not a position; -1 (extra
        // absent) and any id other than home or mine leave the tab unchanged.
        int position = intent.getIntExtra("tabPosition", -1);
        switch (position) {
            case -1:
                break;
            case R.id.homeText:
                selectTab(homeTab, position);
                break;
            case R.id.mineText:
                selectTab(mineTab, position);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // From HONEYCOMB on the superclass is not called, so nothing is written into the state
        // bundle on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            super.onSaveInstanceState(savedInstanceState);
        }
    }
}
