/*
 * Holds global mutable settings for the payment flow. Hosts, server page paths and full URLs are
 * assigned once in the static initializer, while the order, identity, card, message, amount and
 * merchant fields start null and are left for callers to assign. Every field is public and static,
 * so any class can read or overwrite it, and values last as long as the class stays loaded.
 */
package com.welmebex.mp.lib.crypto;

import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.lib.message.IdentityInfo;
import com.welmebex.mp.lib.message.OrderInfo;

public final class PayConfig
{

  public static String apiVersion;
  public static OrderInfo orderInfo = null;
  public static IdentityInfo identityInfo = null;
  public static String apiHost;
  public static String cardQueryPath;
  /**
   * Key that PayUtils.encryptDes hands to DesEncrypter, which uses the same bytes as DES key and
   * IV and so needs exactly 8 bytes.
   */
  public static String desKey;
  public static String directPayPath;
  /**
   * HMAC key read by PayUtils.encodeWithDefaultKey; this class never assigns it, so it stays null
   * until some caller sets it.
   */
  public static String encryptKey;
  public static String fraudServiceListBackupPath;
  public static String fraudServiceListPath;
  public static String i18nPayPath;
  public static boolean showNextStep = true;
  public static String mailSendUrl;
  public static String orderAmount = null;
  public static String md5Info = null;
  public static String orderAckPath;
  /**
   * The host fields hold full https origins and the fields ending in Path hold server-relative
   * paths that begin with a slash, unlike tnFetchUrl, promoUrl and mailSendUrl, which are complete
   * URLs.
   */
  public static String payHost;
  public static String promoUrl;
  public static String quickPayBankVerifyPath;
  public static String quickPayPayPath;
  public static String quickPayPaySendPath;
  public static String quickPayReverifyPath;
  public static String quickPaySignPath;
  public static String quickPaySignSendPath;
  public static CardDetail orderDetail = null;
  public static FsMessage fsMessage = null;
  public static String secondaryPayHost;
  public static String merchantCode = null;
  public static String siteHost;
  public static String tnFetchUrl;
  public static String upmpInfoQueryPath;
  public static String upmpOrderSendPath;
  public static String upmpPayPath;
  public static String upmpSendPath;
  public static String upopOpenPath;
  public static String upopWPayPath;
  public static String orderId = null;

  /**
   * Runs once, when the class is first initialized and before any field can be read; encryptKey,
   * showNextStep and the order-related fields keep the values given in their declarations.
   */
  static 
  {
    siteHost = "www.portal.example";
    payHost = "https://pay.paygate.example";
    apiHost = "https://api.paygate.example";
    // The secondary pay host is set to the same origin as payHost.
    secondaryPayHost = "https://pay.paygate.example";
    directPayPath = "/customer/gb/pay_mobile_payment_direct.jsp";
    orderAckPath = "/merchant/order/order_ack_oid_list.jsp";
    cardQueryPath = "/customer/gb/pay_mobile_payment_card_query.jsp";
    quickPayPaySendPath = "/customer/gb/pay_mobile_payment_quickpay_pay_send.jsp";
    quickPayPayPath = "/customer/gb/pay_mobile_payment_quickpay_pay.jsp";
    quickPaySignSendPath = "/customer/gb/pay_mobile_payment_quickpay_sign_send.jsp";
    quickPayBankVerifyPath = "/customer/gb/pay_mobile_payment_quickpay_pay_bankverify.jsp";
    quickPaySignPath = "/customer/gb/pay_mobile_payment_quickpay_sign.jsp";
    desKey = "";
    upmpInfoQueryPath = "/customer/gb/pay_mobile_payment_upmp_infoquery.jsp";
    upmpSendPath = "/customer/gb/pay_mobile_payment_upmp_send.jsp";
    upmpPayPath = "/customer/gb/pay_mobile_payment_upmp_pay.jsp";
    i18nPayPath = "/customer/i18n/i18n_pay_direct.jsp";
    upopOpenPath = "/customer/gb/pay_mobile_payment_upop_open.jsp";
    upopWPayPath = "/customer/gb/pay_mobile_payment_upopW_pay.jsp";
    upmpOrderSendPath = "/customer/gb/pay_mobile_payment_upmp_ordersend.jsp";
    tnFetchUrl = "http://203.0.113.10:8080/sim/gettn";
    quickPayReverifyPath = "/customer/gb/pay_mobile_payment_quickpay_reverify.jsp";
    fraudServiceListPath = "/merchant/ack/mer_fraudservice_list.jsp";
    // The backup fraud-service path is set to the same value as the primary path.
    fraudServiceListBackupPath = "/merchant/ack/mer_fraudservice_list.jsp";
    apiVersion = "1";
    promoUrl = "http://www.portal.example/views.do?nid=ff8080814612f27401466f1915aa0c6f&fiddd=4028808f1be96edf011be96f7b2d0001&&index_=1&rows=1";
    mailSendUrl = "https://203.0.113.20/customer/gb/pay_mobile_payment_quickpay_pay_mailsend.jsp";
  }
}
