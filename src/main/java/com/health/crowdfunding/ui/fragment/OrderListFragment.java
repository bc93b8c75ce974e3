/*
 * Lists the signed-in user's orders for one order flag inside OrderManagerActivity and runs the
 * per-order actions. loadOrders builds a paged request whose reply OrderListCallback merges into
 * the shared orders, timestamp and hasMore fields. The scroll, refresh, action and payment-result
 * paths all come back through loadOrders. Row buttons handled in onClick either post a cancel,
 * remind or confirm request, or start a payment through PaymentStarter, whose outcome arrives on
 * payHandler. The host must be OrderManagerActivity, since getOrderActivity casts to it.
 */
package com.health.crowdfunding.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.adapter.OrderAdapter;
import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.bean.OrderManagerBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.OrderManagerActivity;
import com.caltavia.library.util.DateUtils;
import com.caltavia.library.util.Logger;
import com.caltavia.library.util.StringUtils;
import com.caltavia.library.widget.EmptyDataView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class OrderListFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout rootView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private EmptyDataView emptyView;

    OrderAdapter adapter;
    /**
     * Created once in the constructor and shared by reference with the adapter and the callbacks,
     * which clear it and append to it.
     */
    ArrayList<OrderManagerBean.Order> orders;
    /**
     * Server time from the last order list reply, treated as seconds: startPayment multiplies it
     * by 1000 to date the merchant order number.
     */
    long timestamp;
    private String flag = "0";
    private com.welmebex.mp.lib.flow.PaymentStarter payHelper;
    //商户订单号
    private String orderNo;
    private int pageIndex = 0;
    /**
     * Cleared at the start of every load and set again only by a full page, so repeated scroll
     * events at the bottom do not fire another page request until a reply arrives.
     */
    boolean hasMore = false;
    private String returnUrl = "";

    public OrderListFragment(){
        orders = new ArrayList<>();
    }

    private OrderManagerActivity getOrderActivity(){
        return (OrderManagerActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
            initViews();
            setListeners();

            // The first load happens only when the view is first inflated; later onCreateView
            // calls reuse rootView and the list already held.
            loadOrders(true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        getOrderActivity().setTitle("示例网");
        Logger.printDebug("container=" + container + ",  parent=" + parent);
        return rootView;
    }

    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyView = (EmptyDataView) rootView.findViewById(R.id.emptyDataView);

        emptyView.setEmptyText("没有数据");

        adapter = new OrderAdapter(getOrderActivity(), this, orders);
        listView.setAdapter(adapter);
    }

    private void setListeners(){

        listView.setOnItemClickListener(new OrderItemClickListener(this));
        listView.setOnScrollListener(new OrderScrollListener(this));
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
    }

    /**
     * Stops the swipe spinner and shows either the list or the empty view. While the list is empty
     * the SwipeRefreshLayout is gone, so swipe refresh is unavailable until a load fills the list.
     */
    final void updateEmptyState(){
        refreshLayout.setRefreshing(false);
        if (orders.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the given fragment's arguments instead of creating a new fragment; onCreate later
     * reads orderFlag into flag, which is sent with each list request.
     */
    public static OrderListFragment newInstance(OrderListFragment fragment, String orderFlag){
        final Bundle args = new Bundle();
        args.putString("orderFlag", orderFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Do stuff such as retrieving arguments etc

        Bundle arguments = getArguments();
        if (null != arguments) {
            // If arguments exist but have no orderFlag key, Bundle.getString returns null and flag
            // becomes null; with no arguments at all, flag stays "0".
            this.flag = arguments.getString("orderFlag");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Expects the adapter to tag each action view with its row position as an Integer; the
        // unboxing cast fails when the tag is missing.
        int position = (int) v.getTag();
        OrderManagerBean.Order model = orders.get(position);
        String order_id = model.order_id;

        switch (id){
            case R.id.goPayText:
                startPayment(model.amount, model.order_id, model.product_name, "", model.buy_num, model.product_price, timestamp);
                break;

            case R.id.cancelText:
                postOrderAction("account/cancelorder", order_id, "取消");
                break;

            case R.id.remindText:
                postOrderAction("account/reminddelivery", order_id, "提醒");
                break;

            case R.id.confirmText:
                postOrderAction("account/confirmreceipt", order_id, "确定收货");
                break;

            default:
                break;
        }
    }

    private void postOrderAction(String action, String orderId, String hintText){

        reload();

        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", action); //配置对应的服务器接口
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addParameter("order_id", orderId);

        ApiRequest request = new ApiRequest(getActivity(), BaseBean.class);
        request.get(params, new OrderActionCallback(this, request, hintText));
    }

    private Handler payHandler = new PayResultHandler(this);

    private void startPayment(String amount, String orderId,
                              String productName, String productDesc, String quantity,
                              float productPrice, long timestamp) {

        payHelper = new com.welmebex.mp.lib.flow.PaymentStarter(getActivity(), payHandler,
                "YOUR_MERCHANT_ACCOUNT", "YOUR_MERCHANT_KEY", 1);

        // Math.random() * 9 + 1 lies in [1, 10), so random has six digits: 0.5 gives 5.5 and then
        // 550000.
        double randomNum = Math.random() * 9;
        randomNum += 1;
        int random = (int) (randomNum * 100000d);

        String extraCommonParam = "1";
        String nonce_str = random + orderId;
        // The order number is the server timestamp's date as yyyyMMdd, then a fixed merchant
        // segment, then the random digits followed by the order id. For example, random 550000
        // with order id 42 gives the tail 55000042.
        orderNo = DateUtils.formatTime(timestamp * 1000, "yyyyMMdd") + "-YOUR_MERCHANT_ID-" + nonce_str;

        // 保留2位小数
        final String money = StringUtils.formatFloat(productPrice, "0.00");

        payHelper.submitOrder("YOUR_MERCHANT_ID",
                orderNo,
                amount,
                orderId, // 订单id
                productName,
                "utf-8",
                quantity, // 购买商品数量
                money,
                returnUrl,
                true, extraCommonParam);
    }

    /**
     * A refresh restarts at page 1 and load-more takes the next page; pageIndex advances when the
     * request is sent, not when its reply arrives.
     */
    void loadOrders(boolean refresh){

        reload();
        hasMore = false;

        if (refresh) {
            pageIndex = 1;
        }else{
            pageIndex += 1;
        }

        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "account/orderlist"); //配置对应的服务器接口
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("flag", flag);
        // Page size 15 is the same threshold OrderListCallback uses to set hasMore.
        params.addBodyParameter("count", "" + 15);
        params.addBodyParameter("page_index", "" + pageIndex);

        ApiRequest request = new ApiRequest(getActivity(), OrderManagerBean.class);
        request.get(params, new OrderListCallback(this, request, refresh));
    }
}
