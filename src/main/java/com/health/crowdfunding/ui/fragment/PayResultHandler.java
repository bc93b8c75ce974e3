/*
 * Turns result codes from the payment flow into toasts for OrderListFragment. Only code 2, payment
 * complete, also reloads the order list from page 1. Codes 1, 4 and 5 only report failure, user
 * cancel or order submitted, and any other code passes an empty message to showToast.
 */
package com.health.crowdfunding.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.caltavia.library.util.UiUtils;

class PayResultHandler extends Handler {

    final OrderListFragment fragment;

    PayResultHandler(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        String msgInfo = "";
        switch (msg.what) {
            case 1:
                msgInfo = "支付失败！";
                break;
            case 2:
                msgInfo = "支付完成！";
                fragment.loadOrders(true);
                break;
            case 5:
                msgInfo = "订单已提交！";
                break;
            case 4:
                msgInfo = "用户取消支付！";
                break;
            default:
                msgInfo = "";
        }
        UiUtils.showToast(fragment.getActivity(), msgInfo);
    }
}
