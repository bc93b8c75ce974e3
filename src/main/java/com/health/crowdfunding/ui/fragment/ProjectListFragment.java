/*
 * Fragment showing a paged project list for the route named in its arguments. onCreateView builds
 * the list, adapter and refresh control once and keeps the root view for later calls. loadProjects
 * asks for page 1 on refresh or the next page otherwise, 15 projects a page, and hands the reply
 * to ProjectListFragmentCallback along with the refresh flag. Pull-to-refresh and reaching the
 * list's end both call it, the latter only while hasMore is true.
 */
package com.health.crowdfunding.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caltavia.library.widget.EmptyDataView;
import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.ProjectBean;
import com.health.crowdfunding.bean.ProjectInfo;
import com.health.crowdfunding.home.ProjectAdapter;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.Navigator;

import org.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * A paged, refreshable project list for the route in the "requestActionR" argument
 * (project/list, account/investedlist, account/myprojectlist).
 */
public class ProjectListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    EmptyDataView emptyView;
    ProjectAdapter adapter;
    /**
     * Shared with the adapter, so filling this list changes what the rows show.
     */
    final ArrayList<ProjectInfo> projects = new ArrayList<>();
    private String action;
    private int pageIndex = 0;
    /**
     * Cleared at the start of each request; while it is false, reaching the end loads nothing.
     */
    boolean hasMore = false;

    /**
     * Takes an instance so subclasses can be set up the same way. A fragment not made here has no
     * arguments, and onCreate fails when reading them.
     */
    public static ProjectListFragment newInstance(ProjectListFragment fragment, String action) {
        Bundle args = new Bundle();
        args.putString("requestActionR", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getArguments().getString("requestActionR");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept across view recreation, so the list and its loaded pages survive and
        // the first load runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            listView = (ListView) rootView.findViewById(R.id.listView);
            emptyView = (EmptyDataView) rootView.findViewById(R.id.emptyDataView);
            emptyView.setEmptyText("没有项目");
            adapter = new ProjectAdapter(getBaseActivity(), projects);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(this);
            refreshLayout.setOnRefreshListener(this);
            loadProjects(true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A kept root may still be attached to the old container, and a view that has a parent
        // cannot be added to another.
        if (parent != null) {
            parent.removeView(rootView);
        }
        getBaseActivity().setActionBarVisible(true);
        return rootView;
    }

    void loadProjects(boolean refresh) {
        reload();
        hasMore = false;
        // Refresh restarts at page 1; otherwise, after page 2 the next call asks for page 3.
        pageIndex = refresh ? 1 : pageIndex + 1;
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", action);
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("count", "15");
        params.addBodyParameter("page_index", pageIndex + "");
        ApiRequest<ProjectBean> request = new ApiRequest<>(getActivity(), ProjectBean.class);
        request.get(params, new ProjectListFragmentCallback(this, request, refresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes projects directly, which holds while the list has no header rows.
        Navigator.startProjectDetail(getActivity(), projects.get(position).project_id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible: for 15 rows with 10 shown from row 5, 5 + 10 equals
        // 15.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore) {
            loadProjects(false);
        }
    }

    @Override
    public void onRefresh() {
        loadProjects(true);
    }
}
