/*
 * Shows the user's delivery addresses in a paged list with pull-to-refresh and opens
 * AddressActivity to add or edit an address; addresses can also be deleted from the list.
 * loadAddresses requests one page of 15 addresses from account/addresslist. The refresh,
 * item-click and scroll listeners attached in bindListeners each receive this activity. Changes
 * made in the editor come back through onActivityResult, which reloads the list from the first
 * page on RESULT_OK.
 */
package com.health.crowdfunding.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.adapter.AddressAdapter;
import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;
import com.caltavia.library.widget.EmptyDataView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    AddressAdapter adapter;
    /**
     * Page number of the last request, starting at 1; it is 0 only before the first load.
     */
    int pageIndex = 0;
    boolean hasMore = false;
    private EmptyDataView emptyView;
    /**
     * Backing data for the list and the only input to updateEmptyView.
     */
    ArrayList<AddressListBean.Address> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setActionBarTitle("收货地址");

        TextView addText = addRightText("新增地址");
        addText.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (EmptyDataView) findViewById(R.id.emptyDataView);
        emptyView.setEmptyText("没有数据");

        // 事件绑定
        bindListeners();
        loadAddresses(true);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new AddressListRefreshListener(this));
        listView.setOnItemClickListener(new AddressItemClickListener(this));
        listView.setOnScrollListener(new AddressScrollListener(this));
    }

    /**
     * With pullToRefresh the list restarts at page 1; otherwise the next page is requested. The
     * first load in onCreate moves pageIndex from 0 to 1, and a following non-refresh load
     * requests page 2. hasMore is cleared before every request, and pullToRefresh is passed to
     * AddressListCallback along with the request.
     */
    void loadAddresses(boolean pullToRefresh) {
        showLoading();
        hasMore = false;
        if (pullToRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        String url = "http://203.0.113.10/crowdfunding/index.php?";
        RequestParams params = new RequestParams(url);
        params.addParameter("r", "account/addresslist");
        params.addBodyParameter("user_id", MyApplication.userId);
        // The page size is fixed at 15 and sent as a string, like page_index.
        params.addBodyParameter("count", "15");
        params.addBodyParameter("page_index", pageIndex + "");
        ApiRequest<AddressListBean> request = new ApiRequest<>(this, AddressListBean.class);
        request.get(params, new AddressListCallback(this, request, pullToRefresh));
    }

    /**
     * Shows exactly one of the list and the empty-data view, judged only by addresses, so it has
     * to run after addresses changes.
     */
    final void updateEmptyView() {
        if (addresses.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. The editor is the only activity started for a result
        // here, with code 1, and a RESULT_OK from it reloads from page 1.
        if (Activity.RESULT_OK == resultCode) {
            loadAddresses(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action bar text and the modify button share this branch. A view tagged with an
            // Address opens the editor prefilled with that address; any other view opens it empty
            // for a new address.
            case R.id.rightText:
            case R.id.modifyText:
                Object obj = v.getTag();
                if (obj != null && (obj instanceof AddressListBean.Address)) {
                    openAddressEditor((AddressListBean.Address) obj);
                    return;
                }
                openAddressEditor(null);
                break;
            case R.id.deleteText:
                // The delete button's tag must hold the address id as a String, because the cast
                // fails on any other type. It is final so the dialog listener can capture it.
                final String receiveAddressId = (String) v.getTag();
                // Deletion runs only from the confirm button; the cancel button is given no
                // listener.
                UiUtils.showConfirmDialog(this, "温馨提示", "确认删除?", "取消", "确认", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(receiveAddressId);
                    }
                });
                break;
        }
    }

    /**
     * Sends account/deladdress for the current user and the given id while showing the loading
     * dialog. DeleteAddressCallback receives this activity and the request to handle the outcome.
     */
    final void deleteAddress(String receiveAddressId) {
        showLoading();
        String url = "http://203.0.113.10/crowdfunding/index.php?";
        RequestParams params = new RequestParams(url);
        params.addParameter("r", "account/deladdress");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("receive_address_id", receiveAddressId);
        ApiRequest<BaseBean> request = new ApiRequest<>(this, BaseBean.class);
        request.get(params, new DeleteAddressCallback(this, request));
    }

    /**
     * The extra keys must match AddressActivity.fillFromIntent, which maps them back: city travels
     * as "address" and address as "detail". With null no extras are set, so the editor starts
     * empty and submits without an id.
     */
    private void openAddressEditor(AddressListBean.Address address) {
        Intent intent = new Intent(this, AddressActivity.class);
        if (address != null) {
            intent.putExtra("receive_address_id", address.receive_address_id);
            intent.putExtra("receiver", address.receiver);
            intent.putExtra("phone", address.phone);
            intent.putExtra("address", address.city);
            intent.putExtra("detail", address.address);
        }
        startActivityForResult(intent, 1);
    }

}
