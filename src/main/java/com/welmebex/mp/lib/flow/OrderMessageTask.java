/*
 * Sends an order to the payment server on a worker thread and, if the reply's signature checks out
 * and its status is "0", hands off to the owner's deal search. onPreExecute runs first on the UI
 * thread: it shows a progress dialog, builds the request map in params and computes the signature.
 * It also stores the keyed digest in the shared PayConfig.md5Info, which onPostExecute later
 * passes to searchDeal. doInBackground posts params and parses the XML reply into orderMessage,
 * and onPostExecute reads that field to choose a toast, a message or the next step. The task reads
 * many fields of its PaymentStarter owner and writes owner.signature.
 */
package com.welmebex.mp.lib.flow;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.OrderMessage;
import com.welmebex.mp.resource.StringIds;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Submits an order and, when the server accepts it, goes on to query the deal.
 */
final class OrderMessageTask extends AsyncTask {
    /**
     * Built in onPreExecute on the UI thread and read by postOrder on the worker thread, so it is
     * null until the task has been executed.
     */
    HashMap params;
    ProgressDialog progressDialog;
    final PaymentStarter owner;
    /**
     * Parsed reply. It stays null when the post fails, the status is not 200 or parsing throws,
     * and onPostExecute reports that as a server error.
     */
    private OrderMessage orderMessage;
    private final HashMap extraParams;
    private final String amount;
    private final String orderId;
    private final String merchantId;
    private final String payType;

    OrderMessageTask(PaymentStarter paymentStarter, HashMap extraParams, String amount, String orderId, String merchantId, String payType) {
        owner = paymentStarter;
        this.extraParams = extraParams;
        this.amount = amount;
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.payType = payType;
    }

    /**
     * Each START_TAG name is matched ignoring case. An ordermessage tag starts a fresh
     * OrderMessage, known child tags fill its fields from their text, and other tags are skipped.
     * A child tag seen before any ordermessage tag dereferences a null message; that exception,
     * like any I/O or parse error, is caught and printed, so orderMessage is not set. With several
     * ordermessage elements, the last one wins.
     */
    private Void postOrder() {
        try {
            HttpResponse response = HttpUtils.post(params);
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String contentCharSet = EntityUtils.getContentCharSet(entity);
                InputStream content = entity.getContent();
                XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                newPullParser.setInput(content, contentCharSet);
                int eventType = newPullParser.getEventType();
                OrderMessage message = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("ordermessage".equalsIgnoreCase(newPullParser.getName())) {
                                message = new OrderMessage();
                                break;
                            } else if ("status".equalsIgnoreCase(newPullParser.getName())) {
                                message.status = newPullParser.nextText();
                                break;
                            } else if ("statusdesc".equalsIgnoreCase(newPullParser.getName())) {
                                message.statusDesc = newPullParser.nextText();
                                break;
                            } else if ("mid".equalsIgnoreCase(newPullParser.getName())) {
                                message.mid = newPullParser.nextText();
                                break;
                            } else if ("oid".equalsIgnoreCase(newPullParser.getName())) {
                                message.oid = newPullParser.nextText();
                                break;
                            } else if ("orderdate".equalsIgnoreCase(newPullParser.getName())) {
                                message.orderDate = newPullParser.nextText();
                                break;
                            } else if ("mername".equalsIgnoreCase(newPullParser.getName())) {
                                message.merName = newPullParser.nextText();
                                break;
                            } else if ("merdata".equalsIgnoreCase(newPullParser.getName())) {
                                message.merData = newPullParser.nextText();
                                break;
                            } else if ("servicetype".equalsIgnoreCase(newPullParser.getName())) {
                                message.serviceType = newPullParser.nextText();
                                break;
                            } else if ("orderamount".equalsIgnoreCase(newPullParser.getName())) {
                                message.orderAmount = newPullParser.nextText();
                                break;
                            } else if ("sign".equalsIgnoreCase(newPullParser.getName())) {
                                message.sign = newPullParser.nextText();
                                break;
                            } else {
                                break;
                            }
                        case XmlPullParser.END_TAG:
                            if (!"ordermessage".equalsIgnoreCase(newPullParser.getName())) {
                                break;
                            }
                            // Verification happens at the closing ordermessage tag, so later
                            // fields are not covered. The signed text joins status, mid, oid and
                            // serviceType with no separator, and a missing field adds "null":
                            // status "0", mid "M1", no oid and serviceType "S" give "0M1nullS".
                            message.flag = PayUtils.verifySignature(new StringBuilder(String.valueOf(message.status)).append(message.mid).append(message.oid).append(message.serviceType).toString(), message.sign);
                            break;
                        default:
                            break;
                    }
                }
                // Assigned only after the whole document has been read, so a failure part-way
                // through leaves orderMessage unset.
                orderMessage = message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // Returns null; the outcome travels through the orderMessage field instead of the task
        // result.
        return postOrder();
    }

    @Override
    protected final void onPostExecute(Object result) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (orderMessage == null) {
            DialogUtils.showToast(owner.context, owner.context.getString(StringIds.server_error), true);
        } else if (!orderMessage.flag) {
            owner.showMessage(owner.context.getString(StringIds.data_check_error));
        } else {
            StringBuilder sb = new StringBuilder("message.toString()---->");
            sb.append(orderMessage.toString());
            // Reset runs only for a present, verified reply; the null and failed-check branches
            // skip it.
            PaymentStarter.reset();
            // Status "0" counts as acceptance, and the deal is queried with the digest computed in
            // onPreExecute. Any other status gives the deal_failed toast.
            if ("0".equals(orderMessage.status)) {
                if (orderMessage.flag) {
                    owner.searchDeal(merchantId, orderId, amount, PayConfig.md5Info);
                    return;
                }
                DialogUtils.showToast(owner.context, owner.context.getString(StringIds.data_check_error), false);
                return;
            }
            DialogUtils.showToast(owner.context, owner.context.getString(StringIds.deal_failed), false);
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = DialogUtils.showProgressDialog(owner.context, null, owner.context.getString(StringIds.loadTitle), true, false);
        params = new HashMap();
        if (extraParams != null) {
            // Caller extras go in first, so the fixed v_ keys put below replace any extra with the
            // same name.
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        params.put("v_rcvpost", owner.receiverPost);
        params.put("v_idtype", owner.idType);
        params.put("v_rcvaddr", owner.address);
        params.put("v_merdata", owner.userName);
        params.put("v_idnumber", owner.idNumber);
        params.put("v_orderstatus", owner.orderStatus);
        params.put("v_name", owner.macAddress);
        params.put("v_moneytype", owner.moneyType);
        params.put("v_ordmail", owner.location);
        params.put("v_ymd", owner.orderDate);
        params.put("v_rcvname", owner.deviceId);
        params.put("v_url", owner.appId);
        params.put("v_rcvtel", owner.phone);
        params.put("v_ordername", owner.orderName);
        params.put("v_viewtype", owner.userType);
        params.put("v_idaddress", "1234455515125");
        params.put("v_idcountry", "156");
        params.put("v_idname", "王明");
        params.put("v_producttype", "wangming");
        params.put("v_merdata5", "wangming");
        params.put("v_merdata8", "uuuuu");
        // The signed text joins moneyType, orderDate, amount, deviceId, orderId, merchantId and
        // appId with no separator; a null part becomes "null".
        owner.signature = new StringBuilder(String.valueOf(owner.moneyType)).append(owner.orderDate).append(amount).append(owner.deviceId).append(orderId).append(merchantId).append(owner.appId).toString();
        // Kept in shared static PayConfig state because onPostExecute passes this digest on to
        // searchDeal.
        PayConfig.md5Info = PayUtils.encodeWithKey(owner.signature, owner.md5Key);
        // With payType "1", the digest itself is sent as v_md5info. Any other value hands the text
        // to signWithCertificate, and whatever owner.signature then holds is sent.
        if ("1".equals(payType)) {
            owner.signature = PayConfig.md5Info;
        } else {
            PaymentStarter.signWithCertificate(owner, owner.signature);
        }
        params.put("v_md5info", owner.signature);
        params.put("ACCESS_NETWORK", PayConfig.secondaryPayHost.concat(PayConfig.directPayPath));
    }
}
