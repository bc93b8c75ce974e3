/*
 * Turns payment result messages into toasts on SubmitOrderActivity. A completed payment also opens
 * OrderDetailActivity for the order code that SubmitOrderCallback stored.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.caltavia.library.util.UiUtils;

class SubmitOrderHandler extends Handler {

    final SubmitOrderActivity activity;

    SubmitOrderHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String toastText = "";
        switch (msg.what) {
            case 1:
                toastText = "支付失败！";
                break;
            case 2: {
                toastText = "支付完成！";
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("orderId", activity.orderCode);
                activity.startActivity(intent);
                break;
            }
            case 4:
                toastText = "用户取消支付！";
                break;
            case 5:
                toastText = "订单已提交！";
                break;
            // Any other what value, including 3, leaves the text empty, and the toast call below
            // still runs.
            default:
                break;
        }
        UiUtils.showToast(activity, toastText);
    }
}
