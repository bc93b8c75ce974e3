/*
 * Returns tab of the project detail screen, listing page by page the products a backer can support
 * for one project, with an empty view in the list header. The project id comes from the arguments
 * read in onCreate. onCreateView builds the list once and loads page 1. ProductListCallback fills
 * products and hasMore, and ProjectReturnScrollListener requests further pages. The status set
 * through setStatus decides whether a support tap starts an order.
 */
package com.health.crowdfunding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.adapter.ProductListAdapter;
import com.health.crowdfunding.bean.ProjectReturnBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.Navigator;
import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.ProjectDetailActivity;
import com.health.crowdfunding.ui.SubmitOrderActivity;
import com.caltavia.library.util.Logger;
import com.caltavia.library.widget.EmptyDataView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ProjectReturnFragment extends BaseFragment implements View.OnClickListener {

    private EmptyDataView emptyView;
    private String projectId;
    private ListView listView;
    private View rootView;

    ProductListAdapter adapter;
    /**
     * Project status string; a support tap proceeds only when it equals "4".
     */
    String status;
    ArrayList<ProjectReturnBean.Product> products = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * Set by ProductListCallback after a full page and cleared by each loadProducts call, it gates
     * the scroll listener's next-page load.
     */
    boolean hasMore = false;

    private ProjectDetailActivity getDetailActivity() {
        return (ProjectDetailActivity) getActivity();
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_project_return_header,
                null);
        // The empty view sits inside the list header, so it shows at the top of an empty list
        // instead of replacing the list.
        emptyView = (EmptyDataView) header.findViewById(R.id.emptyDataView);
        listView.addHeaderView(header);
        // The adapter receives this fragment together with the shared products list that
        // ProductListCallback fills.
        adapter = new ProductListAdapter(getDetailActivity(), this, products);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new ProjectReturnItemClickListener(this));
        listView.setOnScrollListener(new ProjectReturnScrollListener(this));
    }

    /**
     * Fills the arguments of the given instance rather than creating one. It must run before
     * onCreate, which reads projectId from those arguments.
     */
    public static ProjectReturnFragment newInstance(ProjectReturnFragment fragment, String projectId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    final void updateEmptyView() {
        if (products.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    void loadProducts(boolean refresh) {
        reload();
        // Clearing hasMore here means repeated onScroll calls at the list end cannot start a
        // second request until a full page arrives and sets it again.
        hasMore = false;
        if (refresh) {
            // A refresh resets to page 1 and a load-more goes 1 → 2 → 3. pageIndex starts at 0,
            // but the first call is a refresh, so 0 is never sent.
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "project/productlist");
        // Unlike the home list, every value here goes as a query parameter. Count 15 matches the
        // full-page check in ProductListCallback.
        params.addParameter("user_id", MyApplication.userId);
        params.addParameter("project_id", projectId);
        params.addParameter("count", "15");
        params.addParameter("page_index", pageIndex + "");
        ApiRequest<ProjectReturnBean> request = new ApiRequest<>(getActivity(), ProjectReturnBean.class);
        request.get(params, new ProductListCallback(this, request, refresh));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and loaded only once; later calls detach the cached view from its
        // old parent and return it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_return, container, false);
            initListView();
            initListeners();
            loadProducts(true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The host's title is set every time the view is returned.
        getDetailActivity().setTitle("康联网");
        Logger.printDebug("container=" + container + ",  parent=" + parent);
        return rootView;
    }

    public void setStatus(String status) {
        this.status = status;
        // setStatus can arrive from ProjectDetailCallback before onCreateView has built the
        // adapter. The value is kept, and ProductListCallback applies it when products arrive.
        if (adapter != null) {
            adapter.setStatus(status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            projectId = arguments.getString("projectId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supportText:
                // Taps are ignored unless the project status is "4".
                if (!"4".equals(status)) {
                    return;
                }
                Intent intent = new Intent();
                // With no user id, the user is sent to login instead of ordering, with the mine
                // tab as the position to open in MainTabsActivity.
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    intent.putExtra("tabPosition", R.id.mineText);
                    Navigator.startLogin(getActivity(), intent, MainTabsActivity.class.getName());
                    return;
                }
                // The tapped view's tag must hold the Product; without a tag nothing opens. The
                // project id and the product's id, return, express fee, price and remaining amount
                // go to SubmitOrderActivity as extras.
                if (v.getTag() != null) {
                    ProjectReturnBean.Product product = (ProjectReturnBean.Product) v.getTag();
                    intent.setClass(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("productId", product.product_id);
                    intent.putExtra("productReturn", product.product_return);
                    intent.putExtra("express_fee", product.express_fee);
                    intent.putExtra("productPrice", product.price);
                    intent.putExtra("remaining_amount", product.remaining_amount);
                    startActivity(intent);
                }
                break;
        }
    }
}
