/*
 * Asks for the phone for a UnionPay card-not-present payment and requests an SMS code for it.
 * initData sets the layout, initViews finds the inputs and buttons, and bindListeners routes both
 * buttons to onClick. On the SMS button, onClick checks that the phone is not empty and signs the
 * merchant, order and phone. It then posts them to the UPOP pay path, with PayMessageParser
 * reading the reply for UpopPayCallback.
 */
package com.welmebex.mp.lib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.xml.PayMessageParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

// 银联无卡支付，短信验证界面
public class PEUpopPayUI extends BaseUI {

	private EditText cardNumberInput;
	private EditText phoneInput;
	private EditText holderInput;
	private EditText smsInput;

	private Button smsButton;
	private Button submitButton;

	private String phone;

	@Override
	protected final void initViews() {

		cardNumberInput = (EditText) findViewById(IdRes.peEtCN);
		phoneInput = (EditText) findViewById(IdRes.peEtMN);
		holderInput = (EditText) findViewById(IdRes.peEtCH);
		smsInput = (EditText) findViewById(IdRes.peEtMP);
		smsButton = (Button) findViewById(IdRes.peBtnMP);
		submitButton = (Button) findViewById(IdRes.peBtnSubmit);
	
	}

	@Override
	protected final void initData() {
		setContentView(LayoutIds.payease_ui_mp_upop_pay);
	}

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void bindListeners() {
		smsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	// listener
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.peBtnMP) {// 手机号码和验证码
			boolean phoneEntered = false;
			{
				if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
					showToast("请输入手机号!");
				} else {
					phoneEntered = true;
					// The trimmed phone is kept in a field only after the emptiness check passes.
					phone = phoneInput.getText().toString().trim();
				}
			}
			if (phoneEntered) {
				PayContext pcontext = new PayContext();
				pcontext.context = context;
				// Like the SMS request of PEUpmpPayUI: the order, the phone and their MAC
				String merchantId = PayConfig.orderDetail == null ? PayConfig.merchantCode : PayConfig.orderDetail.getMerchantId();
				String orderId = PayConfig.orderDetail == null ? PayConfig.orderId : PayConfig.orderDetail.getOrderId();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("v_mid", merchantId);
				params.put("v_oid", orderId);
				params.put("v_phone", phone);
				// The MAC input is merchant + order + phone: "M1"+"O2"+"139" gives "M1O2139"
				// before encoding.
				params.put("v_mac", PayUtils.encodeWithDefaultKey(merchantId + orderId + phone));
				pcontext.params = params;
				pcontext.url = PayConfig.secondaryPayHost.concat(PayConfig.upopWPayPath);
				pcontext.parser = new PayMessageParser();
				startLoad(pcontext, new UpopPayCallback(this), false);
			}
		} else if (v.getId() == IdRes.peBtnSubmit) {
		}
	}
}
