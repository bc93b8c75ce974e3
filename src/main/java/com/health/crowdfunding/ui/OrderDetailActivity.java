/*
 * Shows one order's detail. onCreate inflates the layout and adds a right-hand toolbar text that
 * starts invisible. It then looks up the views, wires the clicks and requests the order named by
 * the "orderId" extra. The request goes to the account/orderdetail route with the logged-in user's
 * id, and OrderDetailCallback receives both this activity and the ApiRequest. The views and
 * projectId are package-private, so code in this package, such as that callback, can reach them;
 * both handled click targets open the project detail screen for projectId.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.OrderDetailBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.Navigator;

import org.xutils.http.RequestParams;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read by onClick; nothing in this class assigns it, so it stays null unless set from outside.
     */
    String projectId;

    ImageView headerImageView;
    TextView userNameView;
    TextView orderNumView;
    TextView orderTimeView;
    TextView remarkView;
    private TextView supportView;


    TextView rightView;
    TextView receiverNameView;
    TextView receiverMobileView;
    TextView receiverAddressView;
    TextView payView;
    TextView paySumView;
    TextView amountView;
    TextView returnContentView;
    TextView returnTimeView;
    private String orderId;

    /**
     * Must run before initListeners, which dereferences supportView.
     */
    private void initViews() {
        receiverNameView = (TextView) findViewById(R.id.receiverNameText);
        receiverMobileView = (TextView) findViewById(R.id.receiverMobileText);
        receiverAddressView = (TextView) findViewById(R.id.receiverAddressText);
        payView = (TextView) findViewById(R.id.payText);
        paySumView = (TextView) findViewById(R.id.paySumText);
        amountView = (TextView) findViewById(R.id.amountText);
        returnContentView = (TextView) findViewById(R.id.returnContentText);
        returnTimeView = (TextView) findViewById(R.id.returnTimeText);

        headerImageView = (ImageView) findViewById(R.id.headerImage);
        userNameView = (TextView) findViewById(R.id.userNameText);
        orderNumView = (TextView) findViewById(R.id.orderNumText);
        orderTimeView = (TextView) findViewById(R.id.orderTimeText);
        remarkView = (TextView) findViewById(R.id.remarkText);

        supportView = (TextView) findViewById(R.id.supportText);
    }

    private void initListeners() {
        // rightView comes from addRightText in onCreate, so this must run after that call.
        rightView.setOnClickListener(this);
        findViewById(R.id.sendingText).setOnClickListener(this);
        supportView.setOnClickListener(this);
    }

    private void loadOrderDetail() {
        showLoading();
        // "r" goes on the query string to pick the server route, while the user and order ids go
        // as body parameters.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        requestParams.addParameter("r", "account/orderdetail");
        requestParams.addBodyParameter("user_id", MyApplication.userId);
        requestParams.addBodyParameter("order_id", orderId);
        ApiRequest apiRequest = new ApiRequest<>(this, OrderDetailBean.class);
        apiRequest.get(requestParams, new OrderDetailCallback(this, apiRequest));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightText:
                Navigator.startProjectDetail(this, projectId);
                break;
            case R.id.supportText:
                Navigator.startProjectDetail(this, projectId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setActionBarTitle("订单详情");
        rightView = addRightText("查看项目");
        // Invisible rather than gone, so the text keeps its space in the toolbar while hidden.
        rightView.setVisibility(View.INVISIBLE);
        initViews();
        initListeners();

        // Read after the views and listeners are set up but before loadOrderDetail, which sends it
        // as order_id; a missing extra sends null.
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail();
    }
}
