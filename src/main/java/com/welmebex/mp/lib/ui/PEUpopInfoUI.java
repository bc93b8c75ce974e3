/*
 * Asks for the holder's name, ID type and number, card expiry, CVV2 and phone for the card passed
 * in the intent, and posts them to the card-open path. initData sets the layout and loads
 * cardInfo. initViews finds the inputs and copies the card, merchant and order values from
 * cardInfo, and bindListeners routes taps to onClick. Tapping the ID type or expiry field opens a
 * picker whose listener receives this screen. Submit checks each field in turn and sends the
 * request, with OpenMessageParser reading the reply for UpopInfoCallback.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.views.PasswordDialog;
import com.welmebex.mp.lib.xml.OpenMessageParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

import java.util.HashMap;

// 银联在线补充信息界面
public class PEUpopInfoUI extends BaseUI {

	/**
	 * These are not assigned in this class. The request sends them as v_expire_y, v_expire_m and
	 * v_id_type with whatever the picker listeners stored, or null if nothing was stored.
	 */
	protected String expireYear;
	protected String expireMonth;
	protected String idType;

	private CardInfo cardInfo;

	private EditText cardNumberInput;
	EditText idTypeInput;
	private EditText idNumberInput;
	EditText expiryInput;
	private EditText cvvInput;
	private EditText phoneInput;
	private EditText holderInput;

	private Button submitButton;

	private String holderName;
	private String idNumber;
	private String cvv;
	private String phone;
	private String cardNo;
	private String orderId;
	private String merchantId;
	private String encType;

	@Override
	protected final void initViews() {
		cardNumberInput = (EditText) findViewById(IdRes.peEtCN);
		idTypeInput = (EditText) findViewById(IdRes.peEtID);
		idNumberInput = (EditText) findViewById(IdRes.peEtIN);
		expiryInput = (EditText) findViewById(IdRes.peEtCE);
		cvvInput = (EditText) findViewById(IdRes.peEtCV);
		cvvInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		phoneInput = (EditText) findViewById(IdRes.peEtMN);
		holderInput = (EditText) findViewById(IdRes.peEtCH);
		submitButton = (Button) findViewById(IdRes.peBtnSubmit);

		// Needs cardInfo from initData. The card number is shown masked but sent in full.
		cardNumberInput.setText(PayUtils
				.maskCardNumber(cardInfo.cardNo));
		this.cardNo = cardInfo.cardNo;
		this.merchantId = cardInfo.mid;
		this.orderId = cardInfo.oid;
		this.encType = cardInfo.encType;
	}

	@Override
	protected final void initData() {
		setContentView(LayoutIds.payease_ui_mp_upopinfo);

		// 重要数据
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		if (cardInfo == null) {
		}
	}

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void bindListeners() {
		submitButton.setOnClickListener(this);
		idTypeInput.setOnClickListener(this);
		expiryInput.setOnClickListener(this);
		cvvInput.setOnClickListener(this);
	}

	// listener
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.peEtID) {// 证件类型选择键盘事件
			new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.selece_card_type))// 文字
					.setSingleChoiceItems(PayUtils.getCertTypeNames(),
							0, new UpopTypePickerListener(this))
					.setCancelable(false).show();
		} else if (id == IdRes.peEtCE) {// 有效日期选择月份事件
			// The month list opens with no item checked (-1), and ExpiryDialogListener handles the
			// choice.
			new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.card_allow_month))
					.setSingleChoiceItems(PayUtils.getMonthNumbers(),
							-1, new ExpiryDialogListener(this)).show();
		} else if (id == IdRes.peEtCV) {
			new PasswordDialog(this, cvvInput, getString(StringIds.import_card_safenum));
		} else if (id == IdRes.peBtnSubmit) {
			// Each check runs only if the previous one passed, so the user sees a toast for the
			// first missing field only, in this order: name, ID type, ID number, expiry, CVV2,
			// phone.
			boolean result = false;
			{
				// 检查
				holderName = holderInput.getText().toString().trim();
				if (TextUtils.isEmpty(holderName)) {
					showToast(getString(StringIds.name_no_empty));
				} else {
					result = true;
				}
			}
			if (result) {
				{
					// 检查
					if (TextUtils.isEmpty(idTypeInput.getText().toString().trim())) {
						showToast(getString(StringIds.paper_typ_no_empty));
						result = false;
					} else {
						result = true;
					}
				}
			}
			if (result) {
				{
					// 检查
					idNumber = idNumberInput.getText().toString().trim();
					if (TextUtils.isEmpty(idNumber)) {
						showToast(getString(StringIds.paper_number_no_empty));
						result = false;
					} else {
						result = true;
					}
				}
			}
			if (result) {
				{
					// 检查有效期
					String expiry = expiryInput.getText().toString().trim();
					if (TextUtils.isEmpty(expiry)) {
						showToast(getString(StringIds.card_date_no_empty));
						result = false;
					} else {
						// 已输入有效期
						result = true;
					}
				}
			}
			if (result) {
				{
					// 检查CVV
					cvv = cvvInput.getText().toString().trim();
					if (TextUtils.isEmpty(cvv)) {
						showToast(getString(StringIds.card_cvv2_no_empty));
						result = false;
					} else {
						result = true;
					}
				}
			}
			if (result) {
				// 检查phone
				phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast(getString(StringIds.tel_no_empty));
					result = false;
				} else {
					result = true;
				}
			}
			if (result) {
				PayContext pcontext = new PayContext();
				pcontext.context = context;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("v_mid", merchantId);
				params.put("v_oid", orderId);
				params.put("v_cardno", cardNo);
				params.put("v_enctype", encType);
				params.put("v_phone", phone);
				params.put("v_expire_m", expireMonth);
				params.put("v_expire_y", expireYear);
				params.put("v_card_cvv2", cvv);
				params.put("v_id_type", idType);
				params.put("v_id_number", idNumber);
				params.put("v_card_holder", holderName);
				// The MAC covers merchant, order, card number and encoding type only:
				// "M1"+"O2"+"6222"+"0" gives "M1O262220". The phone and the other card details are
				// not part of it.
				String macStr = merchantId+orderId+cardNo+encType;
				params.put("v_mac", PayUtils.encodeWithDefaultKey(macStr));
				pcontext.params = params;
				pcontext.url = PayConfig.secondaryPayHost
						.concat(PayConfig.upopOpenPath);

				pcontext.parser = new OpenMessageParser();
				startLoad(pcontext, new UpopInfoCallback(this), false);
			}
		}
	}
}
