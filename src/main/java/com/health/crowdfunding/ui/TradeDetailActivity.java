/*
 * Trade detail screen. onCreate sets the layout and title, adds a right-hand action bar text wired
 * to this activity's click handler, and looks up the views for price, user name, avatar, product,
 * trade time, payment method and trade number.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.R;

public class TradeDetailActivity extends BaseActivity implements
		OnClickListener
{

	private TextView homeButton;
	private TextView priceText;
	private TextView userNameText;
	private ImageView headerImage;
	private TextView productText;
	private TextView tradeTimeText;
	private TextView payWayText;
	private TextView tradeNumText;

	/**
	 * homeButton comes from addRightText in onCreate, so this must run after that assignment or
	 * the call would hit a null field.
	 */
	private void bindListeners()
	{
		homeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trade_detail);
		setActionBarTitle("交易详情");
		homeButton = addRightText("返回健康网");
		priceText = (TextView) findViewById(R.id.priceText);
		userNameText = (TextView) findViewById(R.id.userNameText);
		headerImage = (ImageView) findViewById(R.id.headerImage);
		productText = (TextView) findViewById(R.id.productText);
		tradeTimeText = (TextView) findViewById(R.id.tradeTimeText);
		payWayText = (TextView) findViewById(R.id.payWayText);
		tradeNumText = (TextView) findViewById(R.id.tradeNumText);
		bindListeners();
	}
}
