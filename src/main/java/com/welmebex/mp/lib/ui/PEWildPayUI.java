/*
 * Collects the rest of a card payment: optional identity fields, expiry, and a CVV, then submits
 * them. initData sets the layout and reads the CardInfo extra, the moto flag and a name-sorted
 * country list. initViews then binds the fields and copies order values from
 * PayConfig.orderDetail, so it depends on cardInfo already being set. On submit, onClick has
 * buildParams turn order data, card data and the ID fields into one request map. That map is
 * either handed to FKPayUI or posted to the payment host, and WildPayCallback receives the parsed
 * reply.
 */
package com.welmebex.mp.lib.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.ItemGroupList;
import com.welmebex.mp.lib.message.ParamItem;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.views.PasswordDialog;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEWildPayUI extends BaseUI {
	/**
	 * Created in initViews. buildParams calls its a(context, ...) and puts its a() value into
	 * v_session only when that call returns THM_OK.
	 */
	private com.b.a.u fraudSession;
	private Button submitButton;
	private EditText cardNumberEdit;
	EditText expiryEdit;
	private EditText cvvEdit;
	EditText idTypeEdit;
	EditText idNameEdit;
	EditText idNumberEdit;
	private EditText idCountryEdit;
	private EditText idAddressEdit;
	private EditText idTelEdit;
	private Handler handler = new WildPayHandler(this);
	TextWatcher idNumberWatcher;
	TextWatcher idNameWatcher;
	/**
	 * True only when the "moto" intent extra equals "moto", ignoring case.
	 */
	private boolean moto = false;
	private CardInfo cardInfo;
	private String orderId;
	private String merchantId;
	private String orderDate;
	private String orderTime;
	private String orderStatus;
	private String orderName;
	private String orderIp;
	protected String expireMonth;
	protected String expireYear;
	private String cardCvv;
	private String receiverName;
	private String currency;
	private String amount;
	private String receiverPost;
	private String receiverTel;
	private String notifyUrl;
	private String payMode;

	/**
	 * Code sent as v_idtype, first taken from the order's ID type in initViews.
	 */
	String idTypeCode = null;
	/**
	 * Set from the groupId of the country picked in CountrySideUI.
	 */
	private String countryCode = null;
	/**
	 * Country groups from the raw national resource, sorted by name in initData. The position
	 * returned by CountrySideUI indexes this same list, so it must not be reordered while the
	 * picker is open.
	 */
	private ItemGroupList nationList;

	/**
	 * Unmasked ID number from the order, sent instead of the field text while that text still
	 * holds a '*' mask.
	 */
	private String idNumberValue;

	/**
	 * Unmasked ID name from the order, sent instead of the field text while that text still holds
	 * a '*' mask.
	 */
	private String idNameValue;

	@SuppressLint("NewApi")
	private HashMap buildParams() {
		HashMap map = new HashMap();
		CardDetail detail = PayConfig.orderDetail;
		String supported = detail.getSupportedFields();
		// Billing block for dataModel 2, 4, 5 or 6. Both tests are substring checks, so supported
		// "8,9" with dataModel "4" passes, while dataModel "1" skips the block.
		if (supported.contains("8")
				&& "2456".contains(PayConfig.fsMessage.dataModel) && !isBlank(detail.getBillStreet())) {
			map.put("v_billstreet", detail.getBillStreet());
			map.put("v_billcity", detail.getBillCity());
			map.put("v_billstate", detail.getBillState());
			map.put("v_billpost", detail.getBillPost());
			map.put("v_billcountry", detail.getBillCountry());
			map.put("v_billphone", detail.getBillPhone());
			map.put("v_billemail", detail.getBillEmail());
		}

		// Shipping block for dataModel 1 or 2, guarded by a non-blank ship street.
		if (supported.contains("9")
				&& "12".contains(PayConfig.fsMessage.dataModel) && !isBlank(detail.getShipStreet())) {
			map.put("v_shipstreet", detail.getShipStreet());
			map.put("v_shipcity", detail.getShipCity());
			map.put("v_shipstate", detail.getShipState());
			map.put("v_shippost", detail.getShipPost());
			map.put("v_shipcountry", detail.getShipCountry());
			map.put("v_shipphone", detail.getShipPhone());
			map.put("v_shipemail", detail.getShipEmail());
		}

		// Travel block for dataModel 3 or 4. contains("10") is a substring test on the
		// supported-fields string.
		if (supported.contains("10")
				&& "34".contains(PayConfig.fsMessage.dataModel) && !isBlank(detail.getTravelType())) {
			map.put("v_traveltype", detail.getTravelType());
			map.put("v_traveldeparttime", detail.getTravelDepartTime());
			map.put("v_travelroute", detail.getTravelRoute());
		}

		// Merchant data block, only for dataModel exactly "6", unlike the substring tests above.
		if (supported.contains("11")
				&& PayConfig.fsMessage.dataModel.equals("6") && !isBlank(detail.getMerData1())) {
			map.put("v_merdata1", detail.getMerData1());
			map.put("v_merdata2", detail.getMerData2());
			map.put("v_merdata3", detail.getMerData3());
			map.put("v_merdata4", detail.getMerData4());
			map.put("v_merdata5", detail.getMerData5());
			map.put("v_merdata6", detail.getMerData6());
			map.put("v_merdata7", detail.getMerData7());
			map.put("v_merdata8", detail.getMerData8());
			map.put("v_merdata9", detail.getMerData9());
			map.put("v_merdata10", detail.getMerData10());
			map.put("v_merdata11", detail.getMerData11());
			map.put("v_merdata12", detail.getMerData12());
			map.put("v_merdata13", detail.getMerData13());
			map.put("v_merdata14", detail.getMerData14());
			map.put("v_merdata15", detail.getMerData15());
			map.put("v_merdata16", detail.getMerData16());
			map.put("v_merdata17", detail.getMerData17());
			map.put("v_merdata18", detail.getMerData18());
			map.put("v_merdata19", detail.getMerData19());
		}

		// Fields sent on every request. They come from the values copied in initViews, plus the
		// card number from cardInfo and the CVV stored on submit.
		map.put("v_mid", merchantId);
		map.put("v_oid", orderId);
		map.put("v_rcvname", receiverName);
		map.put("v_rcvaddr", "beijingshi");
		map.put("v_rcvpost", receiverPost);
		map.put("v_amount", amount);
		map.put("v_ymd", orderDate);
		map.put("v_orderstatus", orderStatus);
		map.put("v_ordername", orderName);
		map.put("v_moneytype", currency);
		map.put("v_url", notifyUrl);
		map.put("v_pmode", payMode);
		map.put("v_card_holder", detail.getHolderName());
		map.put("v_card_no", cardInfo.cardNo);
		map.put("v_expire_m", expireMonth);
		map.put("v_expire_y", expireYear);
		map.put("v_card_cvv2", cardCvv);
		map.put("v_ordip", orderIp);
		map.put("v_cardno", cardInfo.cardNo);
		map.put("v_enctype", "0");
		map.put("v_userref", detail.getUserRef());
		map.put("v_producttype", detail.getProductType());
		map.put("v_rcvtel", detail.getReceiverTel());
		map.put("v_idcountry", detail.getIdCountry());
		map.put("v_idaddress",detail.getIdAddress());
		// Puts v_merdata5 and v_merdata8 again so they are present even when the merchant data
		// block was skipped. When that block ran, the same getters give the same values.
		map.put("v_merdata5", detail.getMerData5());
		map.put("v_merdata8", detail.getMerData8());
		map.put("v_itemquantity", detail.getItemQuantity());
		map.put("v_itemunitprice", detail.getItemUnitPrice());

		// ID fields only when cbpService is "1", the same switch initViews uses to show the ID
		// rows.
		if ("1".equals(PayConfig.fsMessage.cbpService)) {
			if (idTypeEdit.getText().toString() != null) {
				map.put("v_idtype", idTypeCode);
				String idname = idNameEdit.getText().toString();
				if (idname == null) {
					Toast.makeText(getApplicationContext(), "参数不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A name that still contains the '*' mask from initViews was left unchanged by
					// the user, so the unmasked idNameValue is sent. A name the user retyped
					// without '*' is sent as typed.
					try {
						if (moto) {
							if (idNameEdit.getText().toString() != null
									&& idNameEdit.getText().toString()
											.contains("*")) {
								map.put("v_idname", idNameValue);
							} else {
								map.put("v_idname", idname);
							}

						} else {
							if (idNameEdit.getText().toString() != null
									&& idNameEdit.getText().toString()
											.contains("*")) {
								map.put("v_idname", idNameValue);
							} else {
								map.put("v_idname", idname);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String idnumber = idNumberEdit.getText().toString();
					if (idnumber == null) {
						Toast.makeText(getApplicationContext(), "参数不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// Same mask rule for the ID number: text with '*' sends idNumberValue, and
						// anything else is sent as typed.
						if (idNumberEdit.getText().toString() != null
								&& idNumberEdit.getText().toString()
										.contains("*")) {
							map.put("v_idnumber", idNumberValue);
						} else {
							map.put("v_idnumber", idnumber);
						}
					}

				}
			} else {
				Toast.makeText(getApplicationContext(), "参数不能为空",
						Toast.LENGTH_SHORT).show();
			}

		}

		// If a(...) does not return THM_OK, v_session is left out of the map.
		if (fraudSession.a(getApplicationContext(), "YOUR_ORG_ID",
				"h.online-metrix.net") == com.b.a.y.THM_OK) {
			String sessionId = fraudSession.a();
			map.put("v_session", sessionId);
		}
		String dataSign = currency + orderDate + amount + "YOUR_MD5_KEY" + orderId
				+ merchantId + notifyUrl;
		PayUtils.encodeWithDefaultKey(dataSign);
		map.put("v_md5info", PayConfig.md5Info);

		return map;
	}

	@SuppressLint("NewApi")
	private static boolean isBlank(String value) {
		return value == null || value.isEmpty() || value.length() == 0;
	}

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void initViews() {
		idAddressEdit = (EditText) findViewById(IdRes.peIdAddress);
		idCountryEdit = (EditText) findViewById(IdRes.peIdCountry);
		idNameEdit = (EditText) findViewById(IdRes.peIdName);
		idNumberEdit = (EditText) findViewById(IdRes.peIdNumber);
		idTelEdit = (EditText) findViewById(IdRes.peIdTel);
		idTypeEdit = (EditText) findViewById(IdRes.peIdType);
		LinearLayout llType = (LinearLayout) findViewById(IdRes.peLyType);
		LinearLayout llAddress = (LinearLayout) findViewById(IdRes.peLyAddress);
		LinearLayout llCountry = (LinearLayout) findViewById(IdRes.peLyCountry);
		LinearLayout llName = (LinearLayout) findViewById(IdRes.peLyName);
		LinearLayout llNumber = (LinearLayout) findViewById(IdRes.peLyNumber);
		LinearLayout llTel = (LinearLayout) findViewById(IdRes.peLyTel);
		llAddress.setVisibility(View.GONE);
		llCountry.setVisibility(View.GONE);
		boolean isTW = PayConfig.fsMessage.cbpService.equals("1");
		if (isTW) {
			// Unmasked values are kept so buildParams can send them while the fields show masked
			// text.
			idTypeCode = PayConfig.orderDetail.getIdType();
			idNameValue = PayConfig.orderDetail.getIdName();
			idNumberValue = PayConfig.orderDetail.getIdNumber();
			llTel.setVisibility(View.GONE);
			String supported = PayConfig.orderDetail.getSupportedFields();
			// Prefill and masking happen only when the supported fields include "7". Otherwise the
			// ID fields start empty, but idTypeCode and the stored values are still set.
			if (supported.contains("7")) {
				idNameEdit.setText(PayUtils
						.maskFirstCharacter(PayConfig.orderDetail.getIdName()));
				idNumberEdit.setText(PayUtils
						.maskIdNumber(PayConfig.orderDetail.getIdNumber()));
				String type = PayConfig.orderDetail.getIdType();
				// Maps order ID type codes "01" to "05" onto indexes 0 to 4 of the cert type
				// names. Any other code leaves the type field empty.
				if (type.equals("01")) {
					idTypeEdit.setText(PayUtils.getCertTypeNames()[0]);
				} else if (type.equals("02")) {
					idTypeEdit.setText(PayUtils.getCertTypeNames()[1]);
				} else if (type.equals("03")) {
					idTypeEdit.setText(PayUtils.getCertTypeNames()[2]);
				} else if (type.equals("04")) {
					idTypeEdit.setText(PayUtils.getCertTypeNames()[3]);
				} else if (type.equals("05")) {
					idTypeEdit.setText(PayUtils.getCertTypeNames()[4]);
				}
				idNumberWatcher = new WildCardWatcher(this);
				idNameWatcher = new WildFieldWatcher(this);
				// A watcher is attached only when there is a stored value, which is the case where
				// the field holds masked text.
				if (idNameValue != null && idNameValue.length() > 0) {
					idNameEdit.addTextChangedListener(idNameWatcher);
				}
				if (idNumberValue != null && idNumberValue.length() > 0) {
					idNumberEdit.addTextChangedListener(idNumberWatcher);
				}
			}
		} else {
			llNumber.setVisibility(View.GONE);
			llType.setVisibility(View.GONE);
			llName.setVisibility(View.GONE);
		}
		cardNumberEdit = (EditText) findViewById(IdRes.peEtCN);
		expiryEdit = (EditText) findViewById(IdRes.peEtCE);
		cvvEdit = (EditText) findViewById(IdRes.peEtCV);
		cvvEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		submitButton = (Button) findViewById(IdRes.peBtnSubmit);
		if (PayConfig.showNextStep) {
			submitButton
					.setText(StringIds.next_step);
		} else {
			submitButton
					.setText(getString(StringIds.tv_send));
		}

		// Merchant and order IDs come from the global PayConfig values when orderDetail is null,
		// and from the order otherwise.
		if (PayConfig.orderDetail == null) {
			merchantId = PayConfig.merchantCode;
			orderId = PayConfig.orderId;
		} else {
			merchantId = PayConfig.orderDetail.getMerchantId();
			orderId = PayConfig.orderDetail.getOrderId();
		}
		receiverName = PayConfig.orderDetail.getReceiverName();
		orderDate = PayConfig.orderDetail.getOrderDate();
		orderTime = PayConfig.orderDetail.getOrderTime();
		orderStatus = PayConfig.orderDetail.getOrderStatus();
		payMode = cardInfo.payMode;
		orderName = PayConfig.orderDetail.getOrderName();
		orderIp = "203.0.113.66";
		currency = PayConfig.orderDetail.getMoneyType();
		amount = PayConfig.orderDetail.getAmount();
		receiverPost = PayConfig.orderDetail.getReceiverPost();
		notifyUrl = PayConfig.orderDetail.getNotifyUrl();
		receiverTel = PayConfig.orderDetail.getReceiverTel();

		// Created here so buildParams can use it on submit.
		fraudSession = new com.b.a.u();
		// Only a masked card number is shown; buildParams sends the full cardInfo.cardNo.
		cardNumberEdit.setText(PayUtils
				.maskCardNumber(cardInfo.cardNo));
	}

	@Override
	protected final void initData() {
		setContentView(LayoutIds.payease_ui_mp_wildpay);
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		if (cardInfo != null) {
			String motoExtra = getIntent().getStringExtra("moto");
			if (!TextUtils.isEmpty(motoExtra)) {
				if ("moto".equalsIgnoreCase(motoExtra)) {
					moto = true;
				}
			}
			cardInfo.toString();
			nationList = loadNationList(com.welmebex.mp.resource.ArrayIds.national);
			// sort the countries by name
			List<ItemGroup> nList = nationList.groups;
			// Exchange sort by name, comparing char codes up to the shorter length. Each pair (i,
			// j) is swapped unless s1 is smaller at the first differing character. For example,
			// "Chile" at i and "Brazil" at j swap because 'C' > 'B'. By char code, uppercase
			// letters sort before lowercase.
			for (int i = 0; i < nList.size() - 1; i++) {
				for (int j = i + 1; j < nList.size(); j++) {
					String s1 = nList.get(i).groupName;
					String s2 = nList.get(j).groupName;
					int length = (s1.length() < s2.length()) ? s1.length() : s2
							.length();
					boolean inOrder = false;
					for (int k = 0; k < length; k++) {
						char c1 = s1.charAt(k);
						char c2 = s2.charAt(k);
						if (c1 > c2) {
							break;
						}
						if (c1 < c2) {
							inOrder = true;
							break;
						}
					}

					if (!inOrder) {
						ItemGroup temp = nList.get(i);
						nList.set(i, nList.get(j));
						nList.set(j, temp);
					}
				}
			}

		}
	}

	@Override
	protected final void bindListeners() {
		expiryEdit.setOnClickListener(this);
		cvvEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		idCountryEdit.setOnClickListener(this);
		idTypeEdit.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int index;
		if (data != null) {
			index = data.getIntExtra("position", 0);
			countryCode = nationList.groups.get(index).groupId;
			idCountryEdit.setText(nationList.groups.get(index).groupName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Parses the raw JSON resource into groups. Each "nation" entry becomes a group named by
	 * "country" with id "code", and each "branch" entry becomes a ParamItem from code to province.
	 * A missing key leaves that field unset. On a JSON error the trace is printed and the groups
	 * parsed so far are returned.
	 */
	private ItemGroupList loadNationList(int resId) {
		Resources res = getApplicationContext().getResources();
		String jsonText = FieldValidator.readRawResource(res
				.openRawResource(resId));
		ItemGroupList groupList = new ItemGroupList();
		try {
			JSONObject json = new JSONObject(jsonText);
			JSONArray array = json.getJSONArray("nation");
			for (int i = 0; i < array.length(); i++) {
				JSONObject countryObject = array.getJSONObject(i);
				ItemGroup group = new ItemGroup();
				if (!countryObject.isNull("country")) {
					group.groupName = countryObject.getString("country");
				}
				if (!countryObject.isNull("code")) {
					group.groupId = countryObject.getString("code");
				}
				if (!countryObject.isNull("branch")) {
					JSONArray branchArray = countryObject.getJSONArray("branch");
					for (int j = 0; j < branchArray.length(); j++) {
						ParamItem branch = new ParamItem();
						JSONObject branchObject = branchArray.getJSONObject(j);
						if (!branchObject.isNull("code")) {
							branch.key = branchObject.getString("code");
						}
						if (!branchObject.isNull("province")) {
							branch.value = branchObject.getString("province");
						}
						group.addItem(branch);
					}
				}
				groupList.addGroup(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupList;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == IdRes.peEtCE) {
			String month = getString(StringIds.card_allow_month);
			// Month picker with -1 meaning no item preselected; WildYearDialogListener handles the
			// choice.
			new AlertDialog.Builder(this)
					.setTitle(month)
					.setSingleChoiceItems(PayUtils.getMonthNumbers(), -1,
							new WildYearDialogListener(this)).show();
		} else if (id == IdRes.peEtCV) {
			String notice = getString(StringIds.import_card_safenum);
			// The dialog is given cvvEdit as the field to fill.
			new PasswordDialog(this, cvvEdit, notice);
		} else if (id == IdRes.peBtnSubmit) {
			if (TextUtils.isEmpty(expiryEdit.getText().toString().trim())) {
				showToast(getString(StringIds.card_allow_date));
			} else if (TextUtils.isEmpty(cvvEdit.getText().toString().trim())) {
				showToast(getString(StringIds.card_safecode_no_empty));
			} else {
				cardCvv = cvvEdit.getText().toString().trim();
				// dataModel 1 or 3 hands the map to FKPayUI instead of posting it from here.
				if ("13".contains(PayConfig.fsMessage.dataModel)) {
					Intent intent = new Intent(this, FKPayUI.class);
					intent.putExtra("map", buildParams());
					this.startActivity(intent);
				} else {
					// Otherwise posts to secondaryPayHost plus i18nPayPath. PayResultParser parses
					// the reply and WildPayCallback receives it.
					PayContext request = new PayContext();
					request.context = this.context;
					request.params = buildParams();
					request.url = PayConfig.secondaryPayHost
							.concat(PayConfig.i18nPayPath);
					request.parser = new PayResultParser();
					startLoad(request, new WildPayCallback(this), true);
				}
			}
		} else if (id == IdRes.peIdCountry) {
			// Request code 101. The choice comes back in onActivityResult as a position in
			// nationList.
			Intent intent = new Intent(this, CountrySideUI.class);
			intent.putExtra("form", nationList);
			startActivityForResult(intent, 101);
		} else if (id == IdRes.peIdType) {
			// ID type picker that starts on index 0. Back or an outside touch does not close it,
			// and WildBankPickerListener handles the choice.
			new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.selece_card_type))
					.setSingleChoiceItems(PayUtils.getCertTypeNames(), 0,
							new WildBankPickerListener(this))
					.setCancelable(false).show();
		}
	}
}
