/*
 * Shows the final result screen of a payment and lets the user return the outcome or re-query the
 * order. initData reads up to five result messages from the intent extras, and hideBackButton maps
 * their status and pStatus strings onto resultCode, then fills the status image, status text,
 * amount and order id from PayConfig's static order fields. A submit click passes resultCode to
 * PaymentStarter.handler and closes all activities; a refresh click sends a signed order query
 * built from the same PayConfig fields. initViews can only find its views once initData has set
 * the layout.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmebex.mp.R;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.PEUpmpPayMsg;
import com.welmebex.mp.lib.message.PEUpmpVerifySignMsg;
import com.welmebex.mp.lib.message.PEUpopPayMsg;
import com.welmebex.mp.lib.message.PEWildPayMsg;
import com.welmebex.mp.lib.xml.OrderMessageParser;
import com.welmebex.mp.lib.flow.PaymentStarter;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;

import java.util.HashMap;

public class PEPayResultUI extends BaseUI {
	Context activityContext;
	
	ImageView statusImage;
	TextView amountText;
	TextView statusText;
	TextView oidText;
	private TextView submitButton;
	TextView	timerText;
	PopupWindow popupWindow;
	RelativeLayout refreshButton;
	private PEWildPayMsg payResultMsg;
	private PEUpopPayMsg popPayMsg;
	private PEQuickPayMsg quickPayMsg;
	private PEUpmpPayMsg upmpPayMsg;
	private PEUpmpVerifySignMsg verifyPayMsg;
	/**
	 * Outcome code. It stays 0 when no message sets it; the apply methods set 1 for failure, 2 for
	 * success and 5 for unknown, and onClick sends it as Message.what.
	 */
	int resultCode = 0;
	int countdown = 15;
	private int pendingState = 0;
	private String	visaPayReturnKey = "visaPayReturnMsg";
	
	/**
	 * A status other than "0" fails first, and a null status counts as not "0". Only then is
	 * pStatus checked: "30" fails with the description dialog, "1" gives 5 and "20" gives 2. Any
	 * other pStatus leaves resultCode as it was; for example, status "0" with pStatus "10" changes
	 * nothing.
	 */
	private void applyVerifyResult(PEUpmpVerifySignMsg verifyMsg) {
		if (!"0".equals(verifyMsg.status)) {
			showDialog(verifyMsg.statusDesc);
			resultCode = 1;
		} else if ("30".equals(verifyMsg.pStatus)) {
			showDialog(verifyMsg.statusDesc);
			resultCode = 1;
		} else if ("1".equals(verifyMsg.pStatus)) {
			resultCode = 5;
		} else if ("20".equals(verifyMsg.pStatus)) {
			resultCode = 2;
		}
	}
	
	 /**
	  * Created during construction, so the Handler is bound to that thread's Looper, the
	  * activity's main thread.
	  */
	 Handler timerHandler = new Handler();
	 Runnable timerRunnable = new PayResultCountdownRunnable(this);
	 
	 final void showDialog(String msg) {
		 new AlertDialog.Builder(this)
		 .setTitle(R.string.tip)
		 .setMessage(msg)
		 .setPositiveButton(R.string.ok, new IgnoreClickListener(this))
		 .create()
		 .show();
	 }

	 // Shows a full-screen countdown popup and starts the timer.
	 static void startCountDown(PEPayResultUI ui) {
		 DisplayMetrics metrics = new DisplayMetrics();
		 ui.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 View view = View.inflate(ui.activityContext, R.layout.popup_timer, null);
		 ui.timerText = (TextView) view.findViewById(R.id.popup_timer);
		 ui.popupWindow = new PopupWindow(view, metrics.widthPixels, metrics.heightPixels);
		 // statusText supplies the window token, so initViews must already have run and the
		 // activity window must exist.
		 ui.popupWindow.showAtLocation(ui.statusText, Gravity.CENTER, 0, 0);
		 ui.popupWindow.setBackgroundDrawable(null);
		 // The first tick is scheduled one second after the popup appears.
		 ui.timerHandler.postDelayed(ui.timerRunnable, 1000L);
	 }
	 
	final void queryOrder() {
	PayContext pcx;
	HashMap<String, String> params;
	pcx = new PayContext();
	pcx.context = context;
	params = new HashMap<String, String>();
	// Without an orderDetail, the query is keyed by merchantCode and orderId instead of merchant
	// and order id. v_mac is computed over the same two values concatenated in the same order.
	if (PayConfig.orderDetail!=null) {
		params.put("v_mid", PayConfig.orderDetail.getMerchantId());
		params.put("v_oid",PayConfig.orderDetail.getOrderId());
		// For merchant "M1" and order "O9", the MAC input is the string "M1O9".
		params.put("v_mac", PayUtils.encodeWithDefaultKey(PayConfig.orderDetail.getMerchantId()+ PayConfig.orderDetail.getOrderId()));
	}else {	
	params.put("v_mid", PayConfig.merchantCode);
	params.put("v_oid", PayConfig.orderId);
	params.put("v_mac", PayUtils.encodeWithDefaultKey(PayConfig.merchantCode + PayConfig.orderId));
	}
	pcx.params = params;
	pcx.url = PayConfig.apiHost.concat(PayConfig.orderAckPath);
	pcx.parser = new OrderMessageParser();
	 
    // The response is parsed by OrderMessageParser and delivered to PayResultHandler.
    startLoad(pcx, new PayResultHandler(this), false);
}
	
	 @Override
	 protected final void initViews() {
		statusText = (TextView) findViewById(R.id.peTvStatus);
		oidText = (TextView) findViewById(R.id.peTvOid);
		amountText = (TextView) findViewById(R.id.peTvAmount);
		submitButton = (TextView) findViewById(R.id.peBtnSubmit);
		statusImage = (ImageView) findViewById(R.id.peIvStatus);
		refreshButton = (RelativeLayout) findViewById(R.id.refresh_btn);
		// Hidden from the start, so a click on it can only arrive after something else makes it
		// visible.
		refreshButton.setVisibility(View.GONE);
	}

	 @Override
	 protected final void initData() {
		// activityContext must be set before startCountDown inflates the popup layout with it.
		activityContext=this;
		setContentView(R.layout.payease_ui_mp_result);
		payResultMsg = (PEWildPayMsg)getIntent().getSerializableExtra(visaPayReturnKey);
		popPayMsg = (PEUpopPayMsg) getIntent().getSerializableExtra("peupopPayMsg");
		quickPayMsg = (PEQuickPayMsg) getIntent().getSerializableExtra("peQuickPayMsg");
		upmpPayMsg =  (PEUpmpPayMsg)getIntent().getSerializableExtra("peUpmpPayMsg");
		verifyPayMsg = (PEUpmpVerifySignMsg)getIntent().getSerializableExtra("upmpVerifyPay");
	}

	 @Override
	 protected final void hideBackButton() {
		backImage.setVisibility(View.GONE);
	    // A verify-sign message takes priority, and the return skips every other message.
	    if (verifyPayMsg != null) {
	    	applyVerifyResult(verifyPayMsg);
	    	if (resultCode == 1) {
				statusImage.setBackgroundResource(R.drawable.payease_fail);
				statusText.setText(R.string.pay_failed);
				// On failure, a missing orderDetail falls back to orderAmount and orderId shown
				// in the amount and order fields. Unlike the success branch, this one does not
				// check getOrderId for null.
				if (PayConfig.orderDetail==null){						
					amountText.setText(PayConfig.orderAmount);
					oidText.setText(PayConfig.orderId);
				} else {						
					amountText.setText(PayConfig.orderDetail.getAmount());
					oidText.setText(PayConfig.orderDetail.getOrderId());
				}
			} else if (resultCode == 2){
				statusImage.setBackgroundResource(R.drawable.payease_success);
				statusText.setText(R.string.pay_success);
				if	(PayConfig.orderDetail!=null && PayConfig.orderDetail.getOrderId()!=null){
					amountText.setText(PayConfig.orderDetail.getAmount());
					oidText.setText(PayConfig.orderDetail.getOrderId());
				} else {
					amountText.setText(PayConfig.orderAmount);
					oidText.setText(PayConfig.orderId);
				}
			} else {
				 // For resultCode 5 or 0, the amount and order fields are not filled here;
				 // PayResultRunnable is posted to run later on the UI thread.
				 statusText.post(new PayResultRunnable(this));
			}
	    	return;
	    }
	    // Each message present overwrites resultCode in this order, so the last one wins. If
	    // popPayMsg fails and quickPayMsg has pStatus "20", the final code is 2 even though the
	    // failure dialog was already shown.
	    if (payResultMsg != null) {
	       	applyPeVisaState(payResultMsg);
	    }
		if(popPayMsg!=null){
			applyPopState(popPayMsg);
		}
		if (quickPayMsg!=null){
	       	applyQuickState(quickPayMsg);
	    }
		if(upmpPayMsg!=null){
			applyUmpayState(upmpPayMsg);
		}
		if(verifyPayMsg!=null){
			applyVerifyResult(verifyPayMsg);
		}
		// With code 0 the layout's default texts and image stay as they are.
		if (resultCode!=0) {
			switch (resultCode){
			case 1:
				statusImage.setBackgroundResource(R.drawable.payease_fail);
				statusText.setText(R.string.pay_failed);
				break;
			case 2:
				statusImage.setBackgroundResource (R.drawable.payease_success);
				statusText.setText(R.string.pay_success);
				break;
			case 5:
				statusImage.setBackgroundResource(R.drawable.payease_what);
				statusText.setText(R.string.pay_unknown);
				break;
			}
			// The order detail is used only if it carries an order id; otherwise the plain
			// orderAmount and orderId fields are shown.
			if (PayConfig.orderDetail!=null && PayConfig.orderDetail.getOrderId()!=null){							
				amountText.setText(PayConfig.orderDetail.getAmount());
				oidText.setText(PayConfig.orderDetail.getOrderId());
			} else {							
				amountText.setText(PayConfig.orderAmount);
				oidText.setText(PayConfig.orderId);
			}
		}
	}
	 
	 /**
	  * Applies the same status and pStatus mapping as applyVerifyResult, here to the PEWildPayMsg
	  * extra.
	  */
	 private void applyPeVisaState(PEWildPayMsg peVisaPayReturnMsg ) {
		if (!"0".equals(peVisaPayReturnMsg.status)) {
		      resultCode = 1;
		      showDialog(peVisaPayReturnMsg.statusDesc);
	    } else if ("30".equals(peVisaPayReturnMsg.pStatus)){
	      resultCode = 1;
	      showDialog(peVisaPayReturnMsg.statusDesc);
	    } else if ("1".equals(peVisaPayReturnMsg.pStatus) ){
	      resultCode = 5;
	     } else if ("20".equals(peVisaPayReturnMsg.pStatus) ){
	      resultCode = 2;
	     }	  
	}
	 
	/**
	 * Same mapping for the PEUpopPayMsg extra.
	 */
	private void applyPopState(PEUpopPayMsg popPayR){
		if (!"0".equals(popPayR.status)) {
			resultCode = 1;
			showDialog(popPayR.statusDesc);
		} else if ("30".equals(popPayR.pStatus)) {
			resultCode = 1;
			showDialog(popPayR.statusDesc);
        } else if ("1".equals(popPayR.pStatus)) {
        	resultCode = 5;
        } else if ("20".equals(popPayR.pStatus)) {
        	resultCode = 2;
        }
	}
	
	/**
	 * Same mapping for the PEQuickPayMsg extra.
	 */
	private void applyQuickState(PEQuickPayMsg quickPayRes) {
		if (!"0".equals(quickPayRes.status)) {
			resultCode = 1;
			showDialog(quickPayRes.statusDesc);
		} else if ("30".equals(quickPayRes.pStatus)) {
			resultCode = 1;
			showDialog(quickPayRes.statusDesc);
        } else if ("1".equals(quickPayRes.pStatus)) {
        	resultCode = 5;
        } else if ("20".equals(quickPayRes.pStatus)) {
        	resultCode = 2;
        }
	}
	
	/**
	 * Same mapping for the PEUpmpPayMsg extra. The dialog is shown before the code is set, which
	 * has no effect on the result.
	 */
	private void applyUmpayState(PEUpmpPayMsg peUpmpPayMsg) {
		if (!"0".equals(peUpmpPayMsg.status)) {
	      showDialog(peUpmpPayMsg.statusDesc);
	      resultCode = 1;
	    } else if ("30".equals(peUpmpPayMsg.pStatus)) {
	    	showDialog(peUpmpPayMsg.statusDesc);
	    	resultCode = 1;
	    } else if ("1".equals(peUpmpPayMsg.pStatus)){
	      resultCode = 5;
	    } else if ("20".equals(peUpmpPayMsg.pStatus)) {
	      resultCode = 2;
	    }
	}
	 
	 @Override
	 protected final void bindListeners() {
		submitButton.setOnClickListener(this); 
		refreshButton.setOnClickListener(this);
	}

	 @Override
	 public void onClick(View v) {
		final int id = v.getId();
		if	(id == R.id.peBtnSubmit) {
			Message msg = Message.obtain();
			// The receiver tells the outcome from what alone. For example, a successful payment
			// sends what = 2.
			msg.what = resultCode;
			PaymentStarter.handler.handleMessage(msg);
			// The click is handled synchronously on PaymentStarter.handler before the activities are
			// closed.
			finishAll();
		} else if (id == R.id.refresh_btn) {
			queryOrder();
		}

	}
	 
	@Override
	 protected void onDestroy() {
		super.onDestroy();
		// Dismissing the popup while the activity is destroyed keeps its window from outliving the
		// activity.
		if (popupWindow!=null) {
			popupWindow.dismiss();
			popupWindow=null;
		}
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            // While the countdown popup is showing, Back is consumed and does nothing.
	            if (popupWindow!=null && popupWindow.isShowing()) {
	            	return true;
	            }
	            // There is no break, so after finishAll the key still falls through to the
	            // superclass handler.
	            finishAll();
	        }
		return super.onKeyDown(keyCode, event);
	}
}
