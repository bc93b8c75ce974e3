/*
 * Drives the client side of a payment. The constructor stores the keys and the verify mode.
 * searchDeal checks connectivity and starts SearchDealTask, whose success path starts
 * OrderQueryTask. submitOrder packs order fields into a map and passes them through checkAndPay to
 * OrderMessageTask. startPayActivity opens the card-entry or pay-way screen chosen by checkType.
 * Much of the state is static (the handler here, and the merchant code, order id, amount and DES
 * key in PayConfig), so a second starter overwrites what the first stored.
 */
package com.welmebex.mp.lib.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.NetworkUtil;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.crypto.KeystoreSigner;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.PayWayCheckUI;
import com.welmebex.mp.resource.StringIds;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 支付开启器
 * 
 */
public class PaymentStarter
{
	private static final String TAG = PaymentStarter.class.getName();
	/**
	 * <p>
	 * 客户端接收handler
	 * </p>
	 */
	public static Handler handler;
	/**
	 * <p>
	 * 客户端配置KEY
	 * </p>
	 */
	String md5Key;
	/**
	 * <p>
	 * 验卡方式标识
	 * 取值1-3, 其他值按1处理
	 * </p>
	 */
	int checkType;
	/**
	 * <p>
	 * 上下文Context
	 * </p>
	 */
	Context context;
	String userName;
	String signature;
	
	String phone;
	String macAddress;
	String deviceId;
	String orderDate;
	CardDetail orderDetail;
	String orderName;
	FsMessage fsMessage;
	String idNumber;
	String address;
	String orderStatus;
	String receiverPost;
	String appId;
	String moneyType;
	
    String idType;

	String userType;

	String location;

	/**
	 * Kept across calls: checkAndPay replaces it only when a non-null card is passed, and it goes
	 * to the next screen as the cardno extra.
	 */
	private String cardNo = null;

	private boolean cardChange = false;
	
	/**
	 * Read from Settings.Secure on the first checkAndPay call and reused after that.
	 */
	private String androidId;


	/**
	 * 基本构造器
	 */
	public PaymentStarter(Context context, Handler handler, String key, String desKey, int type)
	{
		this.context = context;
		// This is a static field, so constructing another PaymentStarter replaces the handler for
		// every instance.
		PaymentStarter.handler = handler;
		PayConfig.desKey = desKey;
		md5Key = key;
		// Values outside 1..3 fall back to 1. For example, type 0 or 5 gives 1, while type 3 stays
		// 3; startPayActivity picks its screen from this.
		checkType = (type > 3) || (type <= 0) ? 1 : type;
	}

	protected static void reset()
	{

	}

	/**
	 * This fills the device and user fields, checks connectivity, then starts the order task.
	 */
	private void checkAndPay(HashMap params , String merchantCode , String orderId , String card, String amount, boolean cardChanged, String payType)
	{
		boolean toPay = true;
		// A null card keeps whatever cardNo an earlier call stored.
		if (card != null)
		{
			cardNo = card;
		}
		// Unlike cardNo, this is overwritten on every call.
		cardChange = cardChanged;
		// These go into static PayConfig, where the tasks and other screens can read them.
		PayConfig.merchantCode = merchantCode;
		PayConfig.orderId = orderId;
		orderDate = PayUtils.getCurrentDateString();	
		// These device and user fields are set to the same fixed values on every call, whatever
		// the caller passed.
		appId = PayConfig.siteHost;
		userName = "admin";
		moneyType = "0";
		orderName = "0000";
		orderStatus = "0";
		receiverPost = "123456";
		phone = "13000000000";
		idNumber = "110000200001010000";
        idType = "01";
		userType = "0";
		address = "Address";
		location = "116.000000,39.90000";
		if (androidId==null){
		    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// If there is no connection info or no MAC, the exception is caught and macAddress keeps
		// its previous value, which is null on the first call.
		try {
			macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().replace(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null or empty device id falls back to ANDROID_ID; for example, "" becomes the
		// Settings.Secure value.
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		
		int networkType = NetworkUtil.getNetworkType(context);
		// Type 0 is treated as no connection: the dialog offers settings, and toPay stays false,
		// so no order task starts.
		if (networkType == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(StringIds.set_network)
						.setNegativeButton(context.getString(StringIds.cancel), null).setPositiveButton(StringIds.go_setting, new SettingsClickListener(this)).create().show();
				toPay = false;
		}
		if (toPay) {
		new OrderMessageTask(this, params, amount, orderId, merchantCode,  payType).execute();
		}
	}

	/**
	 * 开启支付界面。
	 * 
	 */
	final void startPayActivity() {
		Intent intent = new Intent();
		// Mode 1 uses plain startActivity, while modes 2 and 3 cast context to Activity and wait
		// for a result with request code 200.
		switch (checkType) {
		case 1:
			intent = new Intent(context, CardNoInputUI.class);
			intent.putExtra("orderDetail", orderDetail);
			intent.putExtra("cardno", cardNo);
			intent.putExtra("cardchange", cardChange);
			intent.putExtra("theMd5Key", md5Key);
			intent.putExtra("v_bankoid", PayConfig.orderId);
			context.startActivity(intent);
			break;
		case 2:
			intent = new Intent(context, PayWayCheckUI.class);
			intent.putExtra("orderDetail", orderDetail);
			intent.putExtra("cardno", cardNo);
			intent.putExtra("cardchange", cardChange);
			intent.putExtra("theMd5Key", md5Key);
			// Only mode 2 sends isAutoCheck; mode 3 sends v_bankoid instead.
			intent.putExtra("isAutoCheck", "isAutoCheck");
			((Activity) context).startActivityForResult(intent, 200);
			break;
		case 3:
			intent = new Intent(context, PayWayCheckUI.class);
			intent.putExtra("orderDetail", orderDetail);
			intent.putExtra("cardno", cardNo);
			intent.putExtra("cardchange", cardChange);
			intent.putExtra("theMd5Key", md5Key);
			intent.putExtra("v_bankoid", PayConfig.orderId);
			((Activity) context).startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	/**
	 * 使用assets中的证书对数据签名, 结果保存在signature中
	 */
	static void signWithCertificate(PaymentStarter starter, String data) {
		// The try-with-resources closes the asset stream. On any failure the trace is printed and
		// signature keeps its earlier value.
		try (InputStream stream = starter.context.getAssets().open("payease_cfca_888.pfx")) {
			starter.signature = KeystoreSigner.sign(data, stream, "YOUR_KEY_CONTAINER_ID", "YOUR_PFX_PASSWORD", "YOUR_PFX_PASSWORD");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * toast message.
	 * 
	 * @param message
	 *            to display in the toast.
	 */
	protected final void showMessage(String message) {
		DialogUtils.showToast(context, message, true);
	}


	/**
	 * 开始支付 -> 前置入口,用于查询交易接口
	 * 
	 * @param merchantId
	 *            String - 查询参数 v_mid
	 * @param orderId
	 *            String - 查询参数 v_oid
	 * @param amount
	 *            String - 订单金额
	 * @param orderMac
	 *            String - 查询参数 v_mac
	 */
	public void searchDeal(String merchantId, String orderId, String amount, String orderMac) {
		// The amount is stored before the network check, so it is set even when the no-network
		// dialog appears.
		PayConfig.orderAmount = amount;
		if (NetworkUtil.getNetworkType(context) == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.net_tip).setMessage(StringIds.no_network).setPositiveButton(StringIds.ok, new GoSettingsListener(this))
					.setNegativeButton(StringIds.cancel, new CancelClickListener(this)).create().show();
		} else {
			// On success this task goes on to OrderQueryTask; otherwise it shows a busy toast.
			new SearchDealTask(this, merchantId, orderId, orderMac).execute();
		}
	}


	public void submitOrder(String merchantCode, String orderId, String amount, String userRef, String itemName, String itemDescription, String itemQuantity, String itemUnitPrice, String cardNo,
			boolean remember, String payType) {
		HashMap params = new HashMap();

		// itemQuantity and itemUnitPrice travel in the map; the other order data is passed to
		// checkAndPay separately.
		params.put("v_mid", merchantCode);
		params.put("v_oid", orderId);
		params.put("v_amount", amount);
		params.put("v_userref", userRef);
		params.put("v_itemquantity", itemQuantity);
		params.put("v_itemunitprice", itemUnitPrice);

		// remember is passed as cardChanged, and it reaches the next screen as the cardchange
		// extra.
		checkAndPay(params, merchantCode, orderId, cardNo, amount, remember, payType);

	}
}
