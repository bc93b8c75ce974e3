/*
 * Asks the payment server for an order's full record and opens the payment screen when the
 * signature verifies and both status and pay status are "0". onPreExecute shows a progress dialog
 * and builds a small request: merchant id, order id and a keyed mac of the two. queryOrder posts
 * it on a worker thread, parses the XML reply into a CardDetail, checks its signature and stores
 * it in owner.orderDetail. onPostExecute copies that reference into the shared
 * PayConfig.orderDetail and then shows an error message, shows a configuration toast or calls
 * owner.startPayActivity. owner.fsMessage.dataModel decides which pay types the order must offer.
 */
package com.welmebex.mp.lib.flow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.resource.StringIds;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Queries an order's details and starts the payment screen when the order checks out.
 */
final class OrderQueryTask extends AsyncTask {
    final PaymentStarter owner;
    /**
     * Built in onPreExecute on the UI thread and read by queryOrder on the worker thread.
     */
    private Map params;
    private ProgressDialog progressDialog;
    /**
     * Sent as v_mid and v_oid, and joined together to form v_mac.
     */
    private final String merchantId;
    private final String orderId;

    OrderQueryTask(PaymentStarter paymentStarter, String merchantId, String orderId) {
        owner = paymentStarter;
        this.merchantId = merchantId;
        this.orderId = orderId;
    }

    /**
     * Tag names must match exactly here, so case matters, whereas OrderMessageTask ignores case.
     * An ordermessage tag creates the CardDetail, each recognised child tag passes its text to one
     * setter, and unknown tags are skipped. END_TAG events are not handled; the signature is
     * checked once, after the whole document has been read.
     */
    private Void queryOrder() {
        // Stays null if no ordermessage tag appears. The first child tag, or the signature step
        // after the loop, then throws and is caught, and this run does not assign
        // owner.orderDetail.
        CardDetail cardDetail = null;
        try {
            HttpResponse response = HttpUtils.post(params);
            // A null response or any status other than 200 skips parsing and leaves
            // owner.orderDetail as it was.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String contentCharSet = EntityUtils.getContentCharSet(entity);
                InputStream content = entity.getContent();
                XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                newPullParser.setInput(content, contentCharSet);
                // nextText moves the parser onto the element's end tag, so the following next()
                // call continues after that element.
                for (int eventType = newPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // A second ordermessage element replaces the first CardDetail, so only
                            // the last one is kept and verified.
                            if ("ordermessage".equals(newPullParser.getName())) {
                                cardDetail = new CardDetail();
                                break;
                            } else if ("status".equals(newPullParser.getName())) {
                                cardDetail.setStatus(newPullParser.nextText());
                                break;
                            } else if ("statusdesc".equals(newPullParser.getName())) {
                                cardDetail.setStatusDesc(newPullParser.nextText());
                                break;
                            } else if ("mid".equals(newPullParser.getName())) {
                                cardDetail.setMid(newPullParser.nextText());
                                break;
                            } else if ("oid".equals(newPullParser.getName())) {
                                cardDetail.setOid(newPullParser.nextText());
                                break;
                            } else if ("orderindex".equals(newPullParser.getName())) {
                                cardDetail.setOrderIndex(newPullParser.nextText());
                                break;
                            } else if ("pmode".equals(newPullParser.getName())) {
                                cardDetail.setPmode(newPullParser.nextText());
                                break;
                            } else if ("pstatus".equals(newPullParser.getName())) {
                                cardDetail.setPstatus(newPullParser.nextText());
                                break;
                            } else if ("pstring".equals(newPullParser.getName())) {
                                cardDetail.setPstring(newPullParser.nextText());
                                break;
                            } else if ("amount".equals(newPullParser.getName())) {
                                cardDetail.setAmount(newPullParser.nextText());
                                break;
                            } else if ("moneytype".equals(newPullParser.getName())) {
                                cardDetail.setMoneyType(newPullParser.nextText());
                                break;
                            } else if ("isvirement".equals(newPullParser.getName())) {
                                cardDetail.setIsVirement(newPullParser.nextText());
                                break;
                            } else if ("sign".equals(newPullParser.getName())) {
                                cardDetail.setSign(newPullParser.nextText());
                                break;
                            } else if ("paydate".equals(newPullParser.getName())) {
                                cardDetail.setPayDate(newPullParser.nextText());
                                break;
                            } else if ("merdata".equals(newPullParser.getName())) {
                                cardDetail.setMerData(newPullParser.nextText());
                                break;
                            } else if ("rcvname".equals(newPullParser.getName())) {
                                cardDetail.setRcvName(newPullParser.nextText());
                                break;
                            } else if ("cardno".equals(newPullParser.getName())) {
                                cardDetail.setCardNo(newPullParser.nextText());
                                break;
                            } else if ("errorcode".equals(newPullParser.getName())) {
                                cardDetail.setErrorCode(newPullParser.nextText());
                                break;
                            } else if ("erroraction".equals(newPullParser.getName())) {
                                cardDetail.setErrorAction(newPullParser.nextText());
                                break;
                            } else if ("responsetimes".equals(newPullParser.getName())) {
                                cardDetail.setResponseTimes(newPullParser.nextText());
                                break;
                            } else if ("orderimage".equals(newPullParser.getName())) {
                                cardDetail.setOrderImage(newPullParser.nextText());
                                break;
                            } else if ("rcvaddr".equals(newPullParser.getName())) {
                                cardDetail.setRcvAddr(newPullParser.nextText());
                                break;
                            } else if ("ordmail".equals(newPullParser.getName())) {
                                cardDetail.setOrdMail(newPullParser.nextText());
                                break;
                            } else if ("idtype".equals(newPullParser.getName())) {
                                cardDetail.setIdType(newPullParser.nextText());
                                break;
                            } else if ("idnumber".equals(newPullParser.getName())) {
                                cardDetail.setIdNumber(newPullParser.nextText());
                                break;
                            } else if ("orderdate".equals(newPullParser.getName())) {
                                cardDetail.setOrderDate(newPullParser.nextText());
                                break;
                            } else if ("mername".equals(newPullParser.getName())) {
                                cardDetail.setMerName(newPullParser.nextText());
                                break;
                            } else if ("servicetype".equals(newPullParser.getName())) {
                                cardDetail.setServiceType(newPullParser.nextText());
                                break;
                            } else if ("ordtel".equals(newPullParser.getName())) {
                                cardDetail.setOrdTel(newPullParser.nextText());
                                break;
                            } else if ("producttype".equals(newPullParser.getName())) {
                                cardDetail.setProductType(newPullParser.nextText());
                                break;
                            } else if ("idname".equals(newPullParser.getName())) {
                                cardDetail.setIdName(newPullParser.nextText());
                                break;
                            } else if ("idcountry".equals(newPullParser.getName())) {
                                cardDetail.setIdCountry(newPullParser.nextText());
                                break;
                            } else if ("idaddress".equals(newPullParser.getName())) {
                                cardDetail.setIdAddress(newPullParser.nextText());
                                break;
                            } else if ("userref".equals(newPullParser.getName())) {
                                cardDetail.setUserRef(newPullParser.nextText());
                                break;
                            } else if ("billstreet".equals(newPullParser.getName())) {
                                cardDetail.setBillStreet(newPullParser.nextText());
                                break;
                            } else if ("billcity".equals(newPullParser.getName())) {
                                cardDetail.setBillCity(newPullParser.nextText());
                                break;
                            } else if ("billstate".equals(newPullParser.getName())) {
                                cardDetail.setBillState(newPullParser.nextText());
                                break;
                            } else if ("billpost".equals(newPullParser.getName())) {
                                cardDetail.setBillPost(newPullParser.nextText());
                                break;
                            } else if ("billcountry".equals(newPullParser.getName())) {
                                cardDetail.setBillCountry(newPullParser.nextText());
                                break;
                            } else if ("billphone".equals(newPullParser.getName())) {
                                cardDetail.setBillPhone(newPullParser.nextText());
                                break;
                            } else if ("billemail".equals(newPullParser.getName())) {
                                cardDetail.setBillEmail(newPullParser.nextText());
                                break;
                            } else if ("shipstreet".equals(newPullParser.getName())) {
                                cardDetail.setShipStreet(newPullParser.nextText());
                                break;
                            } else if ("shipcity".equals(newPullParser.getName())) {
                                cardDetail.setShipCity(newPullParser.nextText());
                                break;
                            } else if ("shipstate".equals(newPullParser.getName())) {
                                cardDetail.setShipState(newPullParser.nextText());
                                break;
                            } else if ("shippost".equals(newPullParser.getName())) {
                                cardDetail.setShipPost(newPullParser.nextText());
                                break;
                            } else if ("shipcountry".equals(newPullParser.getName())) {
                                cardDetail.setShipCountry(newPullParser.nextText());
                                break;
                            } else if ("shipphone".equals(newPullParser.getName())) {
                                cardDetail.setShipPhone(newPullParser.nextText());
                                break;
                            } else if ("shipemail".equals(newPullParser.getName())) {
                                cardDetail.setShipEmail(newPullParser.nextText());
                                break;
                            } else if ("merdata1".equals(newPullParser.getName())) {
                                cardDetail.setMerData1(newPullParser.nextText());
                                break;
                            } else if ("merdata2".equals(newPullParser.getName())) {
                                cardDetail.setMerData2(newPullParser.nextText());
                                break;
                            } else if ("merdata3".equals(newPullParser.getName())) {
                                cardDetail.setMerData3(newPullParser.nextText());
                                break;
                            } else if ("merdata4".equals(newPullParser.getName())) {
                                cardDetail.setMerData4(newPullParser.nextText());
                                break;
                            } else if ("merdata5".equals(newPullParser.getName())) {
                                cardDetail.setMerData5(newPullParser.nextText());
                                break;
                            } else if ("merdata6".equals(newPullParser.getName())) {
                                cardDetail.setMerData6(newPullParser.nextText());
                                break;
                            } else if ("merdata7".equals(newPullParser.getName())) {
                                cardDetail.setMerData7(newPullParser.nextText());
                                break;
                            } else if ("merdata8".equals(newPullParser.getName())) {
                                cardDetail.setMerData8(newPullParser.nextText());
                                break;
                            } else if ("merdata9".equals(newPullParser.getName())) {
                                cardDetail.setMerData9(newPullParser.nextText());
                                break;
                            } else if ("merdata10".equals(newPullParser.getName())) {
                                cardDetail.setMerData10(newPullParser.nextText());
                                break;
                            } else if ("merdata11".equals(newPullParser.getName())) {
                                cardDetail.setMerData11(newPullParser.nextText());
                                break;
                            } else if ("merdata12".equals(newPullParser.getName())) {
                                cardDetail.setMerData12(newPullParser.nextText());
                                break;
                            } else if ("merdata13".equals(newPullParser.getName())) {
                                cardDetail.setMerData13(newPullParser.nextText());
                                break;
                            } else if ("merdata14".equals(newPullParser.getName())) {
                                cardDetail.setMerData14(newPullParser.nextText());
                                break;
                            } else if ("merdata15".equals(newPullParser.getName())) {
                                cardDetail.setMerData15(newPullParser.nextText());
                                break;
                            } else if ("merdata16".equals(newPullParser.getName())) {
                                cardDetail.setMerData16(newPullParser.nextText());
                                break;
                            } else if ("merdata17".equals(newPullParser.getName())) {
                                cardDetail.setMerData17(newPullParser.nextText());
                                break;
                            } else if ("merdata18".equals(newPullParser.getName())) {
                                cardDetail.setMerData18(newPullParser.nextText());
                                break;
                            } else if ("merdata19".equals(newPullParser.getName())) {
                                cardDetail.setMerData19(newPullParser.nextText());
                                break;
                            } else if ("traveltype".equals(newPullParser.getName())) {
                                cardDetail.setTravelType(newPullParser.nextText());
                                break;
                            } else if ("travelroute".equals(newPullParser.getName())) {
                                cardDetail.setTravelRoute(newPullParser.nextText());
                                break;
                            } else if ("traveldeparttime".equals(newPullParser.getName())) {
                                cardDetail.setTravelDepartTime(newPullParser.nextText());
                                break;
                            } else if ("isshowmername".equals(newPullParser.getName())) {
                                cardDetail.setIsShowMerName(newPullParser.nextText());
                                break;
                            } else if ("sitename".equals(newPullParser.getName())) {
                                cardDetail.setSiteName(newPullParser.nextText());
                                break;
                            } else if ("rmbamount".equals(newPullParser.getName())) {
                                cardDetail.setRmbAmount(newPullParser.nextText());
                                break;
                            } else if ("itemquantity".equals(newPullParser.getName())) {
                                cardDetail.setItemQuantity(newPullParser.nextText());
                                break;
                            } else if ("itemunitprice".equals(newPullParser.getName())) {
                                cardDetail.setItemUnitPrice(newPullParser.nextText());
                                break;
                            } else if ("csk_merdate".equals(newPullParser.getName())) {
                                cardDetail.setCskMerDate(newPullParser.nextText());
                                break;
                            } else if ("csk_gotourl".equals(newPullParser.getName())) {
                                cardDetail.setCskGotoUrl(newPullParser.nextText());
                                break;
                            } else if ("csk_rcvname".equals(newPullParser.getName())) {
                                cardDetail.setCskRcvName(newPullParser.nextText());
                                break;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                }
                // The signed text joins getOrderId, getPayStatus, getAmount and getMoneyType with
                // no separator, and a null part becomes "null". For example, order id "A1", pay
                // status "0", amount "10.00" and money type "1" give "A1010.001", which is checked
                // against the sign tag's value.
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(cardDetail.getOrderId()));
                cardDetail.setVerified(PayUtils.verifySignature(stringBuilder.append(cardDetail.getPayStatus()).append(cardDetail.getAmount()).append(cardDetail.getMoneyType()).toString(), cardDetail.getSign()));
                // Stored even when verification fails; onPostExecute reads isVerified and rejects
                // the record there.
                owner.orderDetail = cardDetail;
                StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(owner.orderDetail.getMerchantId()));
                stringBuilder2.append("_").append(owner.orderDetail.getCardNo()).append("_").append(owner.orderDetail.getOrderDate());
            }
        } catch (Exception e) {
            // Network, parse and null errors all end here; an error before the assignment above
            // leaves owner.orderDetail untouched by this run.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // Returns null; the result is passed through owner.orderDetail instead of the task result.
        return queryOrder();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Dismissed before any branch, so the dialog also closes on the early returns below.
        DialogUtils.dismissProgressDialog(progressDialog);
        // Copies the reference, null included, into shared static state, so code reading PayConfig
        // sees the same record that the checks below use.
        PayConfig.orderDetail = owner.orderDetail;
        if (owner.orderDetail == null) {
            owner.showMessage(owner.context.getString(StringIds.data_request_failed));
            return;
        }
        // Pay types are searched with String.contains, which is a substring test on the whole
        // string; for instance "10" also matches inside "110", and "19" satisfies a "9" check.
        String payTypes = owner.orderDetail.getPayTypes();
        if (payTypes == null) {
            // No pay types: the checks below still run, and no configured pay type is among them
            owner.orderDetail.setPmode(payTypes = "");
        }
        // Offering pay type "8" with non-empty bound card info clears PayConfig.showNextStep. In
        // every other case, including no pay types, the flag keeps its earlier value.
        if (payTypes.contains("8")) {
            // A null bound card string and an empty one are treated alike.
            if (!(owner.orderDetail.getBoundCardInfo() == null || owner.orderDetail.getBoundCardInfo().isEmpty())) {
                if (owner.orderDetail.getBoundCardInfo().length() > 0) {
                    PayConfig.showNextStep = false;
                }
            }
        }
        // Runs only once a record exists, because the null branch above returns before reaching
        // it.
        PaymentStarter.reset();
        // A failed signature check stops the flow before either status is read.
        if (!owner.orderDetail.isVerified()) {
            owner.showMessage(owner.context.getString(StringIds.data_check_error));
        } else if ("0".equals(owner.orderDetail.getStatus())) {
            if ("0".equals(owner.orderDetail.getPayStatus())) {
                // The configured pay type must be among the pay types returned for the order
                if ("1".equals(owner.fsMessage.dataModel)) {
                    if (!owner.orderDetail.getPayTypes().contains("9")) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("2".equals(owner.fsMessage.dataModel)) {
                    // Both types must appear; pay types holding only "9" fail model "2".
                    if (!(owner.orderDetail.getPayTypes().contains("8") && owner.orderDetail.getPayTypes().contains("9"))) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("3".equals(owner.fsMessage.dataModel)) {
                    if (!owner.orderDetail.getPayTypes().contains("10")) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("4".equals(owner.fsMessage.dataModel)) {
                    if (!(owner.orderDetail.getPayTypes().contains("10") && owner.orderDetail.getPayTypes().contains("8"))) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("5".equals(owner.fsMessage.dataModel)) {
                    if (!owner.orderDetail.getPayTypes().contains("8")) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("6".equals(owner.fsMessage.dataModel)) {
                    if (!(owner.orderDetail.getPayTypes().contains("8") && owner.orderDetail.getPayTypes().contains("11"))) {
                        Toast.makeText(owner.context, "Merchant configuration error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (!"0".equals(owner.fsMessage.dataModel)) {
                    return;
                }
                // Reached only for dataModel "0" or for a model whose pay type test passed.
                owner.startPayActivity();
                return;
            }
            owner.showMessage(owner.context.getString(StringIds.deal_state_error));
        } else {
            // A non-zero status appends the server's status description directly to the message; a
            // missing description appears as "null".
            owner.showMessage(owner.context.getString(StringIds.deal_state_error) + owner.orderDetail.getStatusDesc());
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so params exist by the time queryOrder
        // posts them.
        progressDialog = DialogUtils.showProgressDialog(owner.context, null, owner.context.getString(StringIds.search_deal), true, false);
        params = new HashMap();
        params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(merchantId));
        stringBuilder.append(orderId);
        // v_mac is merchantId followed directly by orderId, encoded with the default key, whereas
        // the order submission signs with owner.md5Key.
        params.put("v_mac", PayUtils.encodeWithDefaultKey(stringBuilder.toString()));
        stringBuilder = new StringBuilder(String.valueOf(PayConfig.apiHost));
        // ACCESS_NETWORK holds the order acknowledgement address, apiHost followed by
        // orderAckPath, alongside the form fields.
        params.put("ACCESS_NETWORK", stringBuilder.append(PayConfig.orderAckPath).toString());
    }
}
