/*
 * Shows a profile header above a paged list of projects, loaded from project/createuser for the
 * project named by the projectId extra. onCreate inflates the header, binds the list to an adapter
 * over projects and starts the first load. LaunchUserInfoCallback receives the activity and the
 * request, and the item-click and scroll listeners receive the activity.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.home.ProjectAdapter;
import com.health.crowdfunding.bean.LaunchUserInfoBean;
import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.widget.EmptyDataView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class LaunchUserInfoActivity extends BaseActivity {
    private EmptyDataView emptyView;
    ListView listView;
    ProjectAdapter adapter;
    ImageView headerImage;

    TextView nickNameText;
    TextView descText;
    ImageOptions imageOptions;
    private String userId;
    private String projectId;
    /**
     * Backing list shared with ProjectAdapter; updateEmptyView reads its size.
     */
    ArrayList<ProjectInfo> projects = new ArrayList<>();
    /**
     * Page number of the last request, starting at 1; it is 0 before the first load.
     */
    private int pageIndex = 0;
    boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_user_info);
        setActionBarTitle("");
        initViews();
        bindListeners();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        projectId = intent.getStringExtra("projectId");
        loadUsers(true);

        // Header images are drawn circular and stretched to fit, with the touxiang image shown
        // while loading and on failure.
        imageOptions = new ImageOptions.Builder().setCircular(true).setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.touxiang)
                .setFailureDrawableId(R.mipmap.touxiang)
                .build();
    }

    /**
     * Pages the same way as the address list: true restarts at page 1, false moves to the next
     * page, and hasMore is cleared before each request. The page size is 15.
     */
    void loadUsers(boolean pullToRefresh) {
        showLoading();
        hasMore = false;
        if (pullToRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        String strUrl = "http://203.0.113.10/crowdfunding/index.php?";
        RequestParams params = new RequestParams(strUrl);
        params.addParameter("r", "project/createuser");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("count", "15");
        params.addBodyParameter("page_index", pageIndex + "");
        // project_id comes from the projectId extra, while user_id is the static
        // MyApplication.userId.
        params.addBodyParameter("project_id", projectId);
        ApiRequest<LaunchUserInfoBean> request = new ApiRequest<>(this, LaunchUserInfoBean.class);
        request.get(params, new LaunchUserInfoCallback(this, request, pullToRefresh));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (EmptyDataView) findViewById(R.id.emptyDataView);
        emptyView.setEmptyText("没有数据");
        addHeader();
    }

    /**
     * The header is inflated without a parent and added before setAdapter, which ListView required
     * on older platform versions. As a header it takes list position 0, so positions reported by
     * item clicks are one higher than indexes into projects.
     */
    private void addHeader() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_launch_user_info_header, null);
        headerImage = (ImageView) convertView.findViewById(R.id.headerImage);
        nickNameText = (TextView) convertView.findViewById(R.id.nickNameText);
        descText = (TextView) convertView.findViewById(R.id.descText);
        listView.addHeaderView(convertView);
        adapter = new ProjectAdapter(this, projects);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ProjectItemClickListener(this));
        listView.setOnScrollListener(new ProjectScrollListener(this));
    }

    /**
     * Hides the whole ListView, header included, whenever projects is empty.
     */
    final void updateEmptyView() {
        if (projects.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


}
