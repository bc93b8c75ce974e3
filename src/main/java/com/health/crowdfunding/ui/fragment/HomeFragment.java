/*
 * Home tab: a pull-to-refresh list of crowdfunding projects with a banner pager in the list
 * header, or an empty-data view when there is nothing to show. onCreateView inflates the layout
 * once, wires views and listeners, then requests banners and the first project page. The request
 * callbacks and listener classes receive this fragment and read or change its package-private
 * fields. They use updateEmptyView and loadProjects to refresh the screen and page further.
 */
package com.health.crowdfunding.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.home.ProjectAdapter;
import com.health.crowdfunding.bean.BannerBean;
import com.health.crowdfunding.bean.ProjectBean;
import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.Logger;
import com.caltavia.library.widget.DecoratorViewPager;
import com.caltavia.library.widget.EmptyDataView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class HomeFragment extends BaseFragment {


    private SwipeRefreshLayout refreshLayout;
    private EmptyDataView emptyView;
    private LinearLayout rootView;
    private ListView listView;

    DecoratorViewPager bannerPager;
    ArrayList<BannerBean.Banner> banners;
    ImageView pointImage;
    ProjectAdapter adapter;
    /**
     * Shared with the adapter. Index i is the row at list position i + 1, because the header takes
     * position 0.
     */
    ArrayList<ProjectInfo> projects = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * Reset on every project request; only the reply handler given this fragment can turn it true
     * again.
     */
    boolean hasMore = false;

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyView = (EmptyDataView) rootView.findViewById(R.id.emptyDataView);
        emptyView.setEmptyText("没有数据");
        // initHeader needs listView and refreshLayout's siblings already found, so it runs last.
        initHeader();
    }

    private void initHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_header,
                null);
        bannerPager = (DecoratorViewPager) header.findViewById(R.id.headerPager);
        pointImage = (ImageView) header.findViewById(R.id.pointImage);
        // The header is added before setAdapter, so it is part of the list from the start and
        // shifts every project down by one position.
        listView.addHeaderView(header);
        adapter = new ProjectAdapter(getBaseActivity(), projects);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new HomeItemClickListener(this));
        listView.setOnScrollListener(new ProjectScrollListener(this));
        bannerPager.setPageListener(new BannerPageListener(this));
        refreshLayout.setOnRefreshListener(new ProjectRefreshListener(this));
    }

    final void updateEmptyView() {
        refreshLayout.setRefreshing(false);
        // The empty view appears only when both projects and banners are empty; a banner alone
        // keeps the list visible. The refresh spinner is stopped in either case.
        if (projects.size() == 0 && (banners == null || banners.size() == 0)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    final void refreshAll() {
        loadBanners();
        loadProjects(true);
    }

    private void loadBanners() {
        reload();
        // The route goes in query parameter r, while the user id and position "1" go as body
        // parameters.
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "project/banner");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("pos", "1");
        ApiRequest<BannerBean> request = new ApiRequest<>(getActivity(), BannerBean.class);
        request.get(params, new BannerCallback(this, request));
    }

    void loadProjects(boolean refresh) {
        reload();
        hasMore = false;
        // A refresh restarts at page 1; otherwise the next page is requested, so after pages 1 and
        // 2 a load-more asks for page 3. The first load is always a refresh, so the initial 0 is
        // never sent.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "project/list");
        // Each page asks for 15 projects.
        params.addBodyParameter("count", "15");
        params.addBodyParameter("page_index", pageIndex + "");
        ApiRequest<ProjectBean> request = new ApiRequest<>(getActivity(), ProjectBean.class);
        request.get(params, new ProjectListCallback(this, request, refresh));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, so returning to the tab reuses the list without
        // reloading. A reused view is first detached from its old parent, because a view that
        // still has a parent cannot be added again.
        if (rootView == null) {
            rootView = (LinearLayout) inflater.inflate(R.layout.fragment_home, container,
                    false);
            initViews();
            initListeners();
            refreshAll();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The title and action bar are set on every call, including when the cached view is
        // reused.
        getBaseActivity().setTitleText("康联网");
        getBaseActivity().setActionBarVisible(true);
        Logger.printDebug("container=" + container + ",  parent=" + parent);
        return rootView;
    }

}
