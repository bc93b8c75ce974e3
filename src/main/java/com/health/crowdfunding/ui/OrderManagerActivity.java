/*
 * Shows the user's orders in four swipeable tabs, each an OrderListFragment given a status string
 * from "0" to "3" in tab order. The fragments are wrapped with their titles in FragmentModel
 * objects and served by HomePagerAdapter. The TabLayout is then bound to the ViewPager, and the
 * starting page comes from the "position" intent extra.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.health.crowdfunding.R;
import com.health.crowdfunding.home.HomePagerAdapter;
import com.health.crowdfunding.bean.FragmentModel;
import com.health.crowdfunding.ui.fragment.OrderListFragment;

import java.util.ArrayList;

public class OrderManagerActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        setActionBarTitle("我的订单");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //设置tab的模式(系统提供了2种模式,一种是充满Layout,一种是能够滚动的,这里我们用充满Layout的)
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The second argument is the status string handed to this list fragment; the third tab,
        // for example, passes "2".
        FragmentModel fragmentModel1 = new FragmentModel("全部", OrderListFragment.newInstance(new OrderListFragment(), "0"));
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel1.title));
        FragmentModel fragmentModel2 = new FragmentModel("待付款", OrderListFragment.newInstance(new OrderListFragment(), "1"));
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel2.title));
        FragmentModel fragmentModel3 = new FragmentModel("待发货", OrderListFragment.newInstance(new OrderListFragment(), "2"));
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel3.title));
        FragmentModel fragmentModel4 = new FragmentModel("待收货", OrderListFragment.newInstance(new OrderListFragment(), "3"));
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel4.title));

        // List order fixes page order, so index 0 is the first tab, index 1 the second and so on.
        ArrayList<FragmentModel> fragmentModels = new ArrayList<>();
        fragmentModels.add(fragmentModel1);
        fragmentModels.add(fragmentModel2);
        fragmentModels.add(fragmentModel3);
        fragmentModels.add(fragmentModel4);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentModels);
        viewPager.setAdapter(adapter);

        //这里的TabLayout支持直接绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // A page index that defaults to 0, the first tab; for example, 3 opens the fourth tab.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
    }
}
