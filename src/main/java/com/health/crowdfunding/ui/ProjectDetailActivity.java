/*
 * Shows one project: a header pager and text fields at the top, and below them a
 * TabLayout/ViewPager pair with a returns fragment and a web page fragment, all inside a
 * StickyNavLayout. onCreate reads the "projectId" extra first, because initTabs passes it to
 * ProjectReturnFragment. It also finds the sticky layout before bindListeners attaches the scroll
 * listener to it, and looks the views up before their clicks are bound. The detail is requested
 * from the project/detail route and handed to ProjectDetailCallback. updateTitleAlpha fades the
 * toolbar background in as the header pager moves up past the toolbar.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.home.HomePagerAdapter;
import com.health.crowdfunding.bean.FragmentModel;
import com.health.crowdfunding.bean.ProjectDetailBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.Navigator;
import com.health.crowdfunding.ui.fragment.ProjectReturnFragment;
import com.health.crowdfunding.ui.fragment.WebViewFragment;
import com.caltavia.library.widget.DecoratorViewPager;
import com.caltavia.library.widget.StickyNavLayout;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private StickyNavLayout stickyNavLayout;

    DecoratorViewPager headerPager;
    TextView statusView;
    TextView nameView;
    TextView descView;
    TextView signView;
    private TextView goalView;
    TextView goalPriceView;
    TextView goalDayView;
    ProgressBar progressBar;
    TextView raisedView;
    TextView rateView;
    TextView timeLeftView;
    ImageView userImageView;
    TextView userNameView;
    TextView userProjectView;
    private ImageView pointImage;
    private String projectId;

    /**
     * Circular avatar options that use the same fallback drawable while loading and on failure;
     * they are built only after the detail request has been started in onCreate.
     */
    ImageOptions imageOptions;
    ProjectReturnFragment returnFragment;
    WebViewFragment dynamicFragment;

    private void initViews() {
        headerPager = (DecoratorViewPager) findViewById(R.id.headerPager);
        headerPager.setNestedParent((ViewGroup) headerPager.getParent());
        pointImage = (ImageView) findViewById(R.id.pointImage);
        statusView = (TextView) findViewById(R.id.statusText);
        nameView = (TextView) findViewById(R.id.nameText);
        descView = (TextView) findViewById(R.id.descText);
        signView = (TextView) findViewById(R.id.signText);
        goalView = (TextView) findViewById(R.id.goalText);
        goalPriceView = (TextView) findViewById(R.id.goalPriceText);
        goalDayView = (TextView) findViewById(R.id.goalDayText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        raisedView = (TextView) findViewById(R.id.raisedText);
        rateView = (TextView) findViewById(R.id.rateText);
        timeLeftView = (TextView) findViewById(R.id.timeLeftText);

        userImageView = (ImageView) findViewById(R.id.userImage);
        userNameView = (TextView) findViewById(R.id.userNameText);
        userProjectView = (TextView) findViewById(R.id.userProjectText);

    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //设置tab的模式(系统提供了2种模式,一种是充满Layout,一种是能够滚动的,这里我们用充满Layout的)
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // projectId must already be read from the intent here, or the fragment receives null.
        returnFragment = ProjectReturnFragment.newInstance(new ProjectReturnFragment(),projectId);
        FragmentModel fragmentModel1 = new FragmentModel("回报", returnFragment);
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel1.title));
        // The dynamic tab loads a fixed address that does not depend on the project.
        dynamicFragment = WebViewFragment.newInstance(new WebViewFragment(), "http://www.sogou.com");
        FragmentModel fragmentModel2 = new FragmentModel("动态", dynamicFragment);
        tabLayout.addTab(tabLayout.newTab().setText(fragmentModel2.title));

        ArrayList<FragmentModel> fragmentModels = new ArrayList<>();
        fragmentModels.add(fragmentModel1);
        fragmentModels.add(fragmentModel2);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentModels);
        viewPager.setAdapter(adapter);

        //这里的TabLayout支持直接绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // A page index: 0 opens the returns tab and 1 the dynamic tab.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
    }

    private void bindListeners() {
        userImageView.setOnClickListener(this);
        signView.setOnClickListener(this);
        // stickyNavLayout must already be found, which is why onCreate looks it up before calling
        // bindListeners.
        stickyNavLayout.setOnScrollStatusChangeListener(new ProjectDetailRetryListener(this));
    }

    private void loadProjectDetail() {
        showLoading();
        RequestParams requestParams = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        requestParams.addParameter("r", "project/detail");
        requestParams.addBodyParameter("user_id", MyApplication.userId);
        requestParams.addBodyParameter("project_id", projectId);
        ApiRequest apiRequest = new ApiRequest<>(this, ProjectDetailBean.class);
        apiRequest.get(requestParams, new ProjectDetailCallback(this, apiRequest));
    }


    /**
     * Turns the distance the header pager's top has moved above the toolbar's top, in window
     * coordinates, into a fraction of the pager's height and applies it as the toolbar background
     * alpha.
     */
    final void updateTitleAlpha() {
        int[] locationToolbar = new int[2];
        toolbar.getLocationInWindow(locationToolbar);
        float height = 1.0f * headerPager.getMeasuredHeight();

        int[] locationPager = new int[2];
        headerPager.getLocationInWindow(locationPager);
        float alpha = 0;
        // Negative only when the pager top is above the toolbar top; for example, a toolbar at y 0
        // and a pager at y -100 with height 400 give temp -100 and alpha 0.25.
        float temp = locationPager[1] - locationToolbar[1];
        if (temp < 0) {
            alpha = (0 - temp) / height;
        } else {
            alpha = 0;
        }
        // Clamps once the pager has moved past its full height; a pager measured at 0 height makes
        // any negative temp divide to infinity, which also lands here and gives full opacity.
        if (alpha > 1) {
            alpha = 1;
        }
        // Scales 0..1 to the Drawable alpha range 0..255; the cast truncates, so 0.25 becomes 63.
        toolbar.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.signText:
                // The tag is not set in this class; while it is null, a tap on the sign text does
                // nothing.
                if (v.getTag() != null) {
                    Navigator.startWebView(this, v.getTag().toString(), "项目详情");
                }
                break;
            case R.id.userImage:
                // The project id travels to LaunchUserInfoActivity as the "projectId" extra.
                Intent intent = new Intent(this, LaunchUserInfoActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        setActionBarTitle("");
        setDividerVisible(false);
        // The toolbar starts fully transparent; updateTitleAlpha raises the alpha as the header
        // scrolls away.
        toolbar.getBackground().setAlpha(0);

        projectId = getIntent().getStringExtra("projectId");

        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        // initTabs can run before initViews because it looks up its own tabLayout and viewPager.
        initTabs();
        initViews();
        bindListeners();

        loadProjectDetail();

        imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.touxiang)
                .setFailureDrawableId(R.mipmap.touxiang).build();

    }
}
