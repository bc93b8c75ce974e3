/*
 * Collects the card holder's details for a quick payment, requests an SMS code and submits the
 * payment verification. initData sets the layout and reads the card, the quick-pay flag and the
 * required field codes from the intent. initViews then shows only the rows that those codes and
 * the PayConfig service flags call for, and bindListeners routes taps to onClick. The SMS button
 * posts the phone to the send path. The submit button runs validateInputs and validatePhoneAndSms,
 * encrypts the card secrets according to the API version and posts everything to the pay path,
 * with SmsSendCallback and VerifyCallback receiving the replies.
 */
package com.welmebex.mp.lib.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.CertLoader;
import com.welmebex.mp.lib.crypto.CurrencySymbols;
import com.welmebex.mp.lib.crypto.DesEncrypter;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.views.PasswordDialog;
import com.welmebex.mp.lib.xml.PayVerifyMessageParser;
import com.welmebex.mp.lib.xml.SendYMessageParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

import java.util.HashMap;

// 快捷支付短信验证UI
//供第一次支付的时候，用户录入关键信息
public class PEUpmpPayVerifyUI extends BaseUI {

	// 界面相关控件
	private EditText cardNumberInput; // 卡号
	EditText idNumberInput; // 证件号码
	private Button smsButton; // 发送验证码按钮
	private Button submitButton; // 提交
	private TextView orderNumberView; // 订单号
	private TextView orderNameView; // 订单名称
	private TextView orderCountView; // 订单合计
	private LinearLayout orderNameLayout; // 订单名称栏
	private EditText phoneInput; // 手机号
	EditText expiryInput; // 信用卡有效期
	private EditText cvvInput; // 信用卡cvv2值
	private EditText passwordInput; // 取款密码
	EditText holderInput; // 持卡人姓名
	private EditText smsInput;
	EditText idTypeInput;
	private LinearLayout expiryLayout;
	private LinearLayout smsLayout;
	/**
	 * These are assigned in this class only in the import branch of initViews, so they stay null
	 * when no imported data is shown.
	 */
	TextWatcher idNumberWatcher;
	TextWatcher holderNameWatcher;

	// 隐藏项的布局
	private LinearLayout cardNumberLayout;
	private LinearLayout idTypeLayout;
	private LinearLayout idNumberLayout;
	private LinearLayout phoneLayout;
	private LinearLayout cvvLayout;
	private LinearLayout passwordLayout;
	private LinearLayout holderLayout;

	// 控件与参数
	protected String idType = "";
	// 缓存导入的完整信息
	private String fullIdNumber;
	private String fullHolderName;
	/**
	 * Plain expiry sent as v_card_expire. Submit encrypts only a local copy, so this field keeps
	 * the plain value between taps.
	 */
	String expiryDateValue = "";
	private String submittedPhone;

	private CardInfo cardInfo;
	/**
	 * Field codes from the 'kcs' extra (MN phone, CE expiry, ID type, IN number, CH holder, CV
	 * cvv2, CP password). They decide which rows appear outside quick-pay mode and which checks
	 * validateInputs runs.
	 */
	private String[] requiredFields;
	/**
	 * Read from the 'jjk' extra. When true, initViews shows the password and phone rows whatever
	 * requiredFields holds.
	 */
	private boolean quickPayMode = false;

	/**
	 * Values posted by the submit request. validateInputs fills the entered ones, and onClick may
	 * replace cvv and cardPassword with encrypted text.
	 */
	private String orderId;
	private String holderName = "";
	private String idNumber = "";
	private String cvv = "";
	private String cardPassword = "";
	private String phone = "";
	private String smsCode = "";
	private String encType = "";
	private String cardNo = "";
	private String merchantId;

	@Override
	protected final void initViews() {
		cardNumberLayout = (LinearLayout) findViewById(IdRes.peLyCN);
		idTypeLayout = (LinearLayout) findViewById(IdRes.peLyID);
		idNumberLayout = (LinearLayout) findViewById(IdRes.peLyIN);
		expiryLayout = (LinearLayout) findViewById(IdRes.peLyCE);
		cvvLayout = (LinearLayout) findViewById(IdRes.peLyCV);
		passwordLayout = (LinearLayout) findViewById(IdRes.peLyCP);
		phoneLayout = (LinearLayout) findViewById(IdRes.peLyMN);
		holderLayout = (LinearLayout) findViewById(IdRes.peLyCH);
		smsLayout = (LinearLayout) findViewById(IdRes.peRlMP);
		orderNumberView = (TextView) findViewById(IdRes.peEtOrderNumber);
		orderNameView = (TextView) findViewById(IdRes.peEtOrderName);
		orderCountView = (TextView) findViewById(IdRes.peEtOrderCount);
		orderNameLayout = (LinearLayout) findViewById(IdRes.peLyOrderName);
		cardNumberInput = (EditText) findViewById(IdRes.peEtCN);
		idTypeInput = (EditText) findViewById(IdRes.peEtID);
		idNumberInput = (EditText) findViewById(IdRes.peEtIN);
		expiryInput = (EditText) findViewById(IdRes.peEtCE);
		cvvInput = (EditText) findViewById(IdRes.peEtCV);
		cvvInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		passwordInput = (EditText) findViewById(IdRes.peEtCP);
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		phoneInput = (EditText) findViewById(IdRes.peEtMN);
		holderInput = (EditText) findViewById(IdRes.peEtCH);
		smsInput = (EditText) findViewById(IdRes.peEtMP);
		smsButton = (Button) findViewById(IdRes.peBtnMP);
		submitButton = (Button) findViewById(IdRes.peBtnSubmit);
		// The ID number, ID type and holder rows stay visible only when preAuthService is "1".
		if (!PayConfig.fsMessage.preAuthService.equals("1")) {
			idNumberLayout.setVisibility(View.GONE);
			idTypeLayout.setVisibility(View.GONE);
			holderLayout.setVisibility(View.GONE);
		}
		cardNumberLayout.setVisibility(View.GONE);
		expiryLayout.setVisibility(View.GONE);
		cvvLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		// The SMS row is hidden unless the service options contain "UMS". The same check is
		// repeated after the reveals below, so no reveal can bring the row back.
		if (!PayConfig.fsMessage.serviceOption.contains("UMS"))
			smsLayout.setVisibility(View.GONE);
		idType = PayConfig.orderDetail.getIdType();
		cardNumberLayout.setVisibility(View.VISIBLE);
		if (quickPayMode) { // 快捷支付模式
			cardNumberInput.setText(PayUtils
					.maskCardNumber(cardInfo.cardNo));
			passwordLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
		} else {
			// Only MN, CE, CV and CP reveal rows here. The ID, IN and CH rows depend only on the
			// preAuthService check above.
			for (String f : requiredFields) {
				if ("MN".equals(f))
					phoneLayout.setVisibility(View.VISIBLE);
				else if ("CE".equals(f))
					expiryLayout.setVisibility(View.VISIBLE);
				else if ("CV".equals(f))
					cvvLayout.setVisibility(View.VISIBLE);
				else if ("CP".equals(f))
					passwordLayout.setVisibility(View.VISIBLE);
			}
		}

		if (!PayConfig.fsMessage.serviceOption.contains("UMS"))
			smsLayout.setVisibility(View.GONE);

		cardNumberInput.setText(PayUtils.maskCardNumber(cardInfo.cardNo));

		orderNumberView.setText(PayConfig.orderDetail.getOrderNumber());
		orderCountView
				.setText(CurrencySymbols.getCurrencySymbol(PayConfig.orderDetail.getCurrency())
						+ PayConfig.orderDetail.getAmount());

		// Any exception while reading the order name, such as a null flag, hides the name row
		// instead of failing the screen.
		try {
			if (PayConfig.orderDetail.getOrderNameFlag().equals("0"))
				orderNameLayout.setVisibility(View.GONE);
			else {
				String name = PayConfig.orderDetail.getOrderName();
				// A null or empty name falls back to the default order name.
				if (name == null || name.isEmpty() || name.length() <= 0)
					orderNameView
							.setText(PayConfig.orderDetail.getDefaultOrderName());
				else
					orderNameView.setText(name);
			}
		} catch (Exception e) {
			orderNameLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
		// 如果是已经导入过得，更新导入字段的显示信息，以及添加自动更新的监听
		if (PayConfig.orderDetail.getImportFlags().contains("7")) {
			holderInput
					.setText(PayUtils
							.maskFirstCharacter(PayConfig.orderDetail.getHolderName()));
			idNumberInput
					.setText(PayUtils
									.maskIdNumber(PayConfig.orderDetail.getIdNumber()));
			// The watchers are attached after the masked text is set, so filling the fields does
			// not trigger them.
			idNumberWatcher = new VerifyCardWatcher(this);
			holderNameWatcher = new VerifyFieldWatcher(this);

			idNumberInput.addTextChangedListener(idNumberWatcher);
			holderInput.addTextChangedListener(holderNameWatcher);
			// The full values are cached so that validateInputs and submit can use them while the
			// visible text still carries '*'.
			fullIdNumber = PayConfig.orderDetail.getIdNumber();
			fullHolderName = PayConfig.orderDetail.getHolderName();
			idTypeInput.setText(PayUtils
					.getCertTypeName(PayConfig.orderDetail.getIdType()));
		}
	}

	@Override
	protected final void initData() {
		// initViews reads the layout and the extras loaded here, so this method must run first.
		setContentView(LayoutIds.payease_ui_mp_upmp);

		// 重要数据
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		// cardInfo is dereferenced here, so the 'cardInfo' extra must be present.
		cardNo = cardInfo.cardNo;
		encType = cardInfo.encType;
		quickPayMode = getIntent().getBooleanExtra("jjk", false);
		requiredFields = getIntent().getStringArrayExtra("kcs");

		if (cardInfo != null) {
			cardInfo.toString();

			merchantId = cardInfo.mid;
			orderId = cardInfo.oid;
			if (requiredFields == null)
				;
		}
	}

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void bindListeners() {
		smsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		idTypeInput.setOnClickListener(this);
		expiryInput.setOnClickListener(this);
		cvvInput.setOnClickListener(this);
		passwordInput.setOnClickListener(this);
	}

	// 检查用户的输入
	private boolean validateInputs() {
		// Walks the required codes in order and stops at the first failure with one toast. Each
		// value is stored in its field as it is checked, so fields after the failure keep their
		// old values.
		boolean result = true;
		for (String f : requiredFields) {
			if ("MN".equals(f)) {
				phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast(getString(StringIds.tel_no_empty));
					result = false;
					break;
				}
			} else if ("CE".equals(f)) {
				if (TextUtils.isEmpty(expiryInput.getText().toString().trim())) {
					showToast(getString(StringIds.card_date_no_empty));
					result = false;
					break;
				}
			} else if ("ID".equals(f)) {
				if (TextUtils.isEmpty(idTypeInput.getText().toString().trim())) {
					showToast(getString(StringIds.paper_typ_no_empty));
					result = false;
					break;
				}
			} else if ("IN".equals(f)) {
				String id = idNumberInput.getText().toString().trim();
				if (TextUtils.isEmpty(id)) {
					showToast(getString(StringIds.paper_number_no_empty));
					result = false;
					break;
				} else { // 导入方式或者手填方式处理
					// A '*' means the masked imported number is still shown, so the cached full
					// number is validated instead of the text.
					if (id.contains("*")) { // 导入方式
						if (!FieldValidator.isValidIdCard(fullIdNumber)) {
							showToast(getString(StringIds.import_success_idcard));
							result = false;
							break;
						}
					} else { // 手填方式
						idNumber = id;
						if (!FieldValidator.isValidIdCard(idNumberInput
								.getText().toString().trim())) {
							showToast(getString(StringIds.import_success_idcard));
							result = false;
							break;
						}
					}
				}

			} else if ("CH".equals(f)) {
				holderName = holderInput.getText().toString().trim();
				if (TextUtils.isEmpty(holderName)) {
					showToast(getString(StringIds.name_no_empty));
					result = false;
					break;
				}
			} else if ("CV".equals(f)) {
				cvv = cvvInput.getText().toString().trim();
				if (TextUtils.isEmpty(cvv)) {
					showToast(getString(StringIds.card_cvv2_no_empty));
					result = false;
					break;
				}
			} else if ("CP".equals(f)) {
				cardPassword = passwordInput.getText().toString().trim();
				if (TextUtils.isEmpty(cardPassword)) {
					showToast(getString(StringIds.card_password_no_empty));
					result = false;
					break;
				}
			}
		}
		// The SMS code is read even when a check fails. An entry of "test" becomes empty.
		smsCode = smsInput.getText().toString().trim();
		smsCode = ("test".equals(smsCode)) ? "" : smsCode;
		return result;
	}

	@SuppressLint("NewApi")
	private boolean validatePhoneAndSms() {
		// Returns true only when FieldValidator accepts the phone text. When the phone is
		// rejected, the SMS prompt is shown if the SMS input is hidden or holds text, because trim
		// never returns null. With a visible, empty SMS box the method fails without a toast.
		boolean result = false;
		// 验证手机号的合法性
		if (FieldValidator.isValidPhone(phoneInput.getText().toString()
				.trim()))
			result = true;
		else if (smsInput.getVisibility() != View.VISIBLE // 手机号合法性验证失败，
				|| smsInput.getText().toString().trim() != null
				&& !smsInput.getText().toString().trim().isEmpty())
			showToast(getString(StringIds.please_import_sms));
		return result;
	}

	// listener
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.peEtID) {
			// The certificate type list opens with the first entry checked, and TypePickerListener
			// handles the choice. Because setCancelable is false, back and outside taps do not
			// close it.
			new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.selece_card_type))// 文字
					.setSingleChoiceItems(PayUtils.getCertTypeNames(),
							0, new TypePickerListener(this))
					.setCancelable(false).show();
		} else if (id == IdRes.peEtCE) {
			new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.card_allow_month))
					.setItems(PayUtils.getMonthNumbers(),
							new YearPickerListener(this)).show();
		} else if (id == IdRes.peEtCV) {
			new PasswordDialog(this, cvvInput,
					getString(StringIds.import_card_safenum));
		} else if (id == IdRes.peEtCP) {
			new PasswordDialog(this, passwordInput,
					getString(StringIds.import_bank_pass));
		} else if (id == IdRes.peBtnMP) {
			// The SMS request is sent only when validatePhoneAndSms accepts the phone.
			if (validatePhoneAndSms()) {
				PayContext pcontext = new PayContext();
				pcontext.context = context;
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("v_mid", merchantId);
				hashMap.put("v_oid", orderId);

				// The phone used for the SMS is kept in submittedPhone. The submit request sends
				// the phone field that validateInputs fills instead.
				submittedPhone = phoneInput.getText().toString().trim();

				hashMap.put("v_phone", submittedPhone);
				// The MAC input is a plain concatenation: merchant "M1", order "O2" and phone
				// "139" give "M1O2139" before encoding.
				String macstr = merchantId + orderId + submittedPhone;
				hashMap.put("v_mac",
						PayUtils.encodeWithDefaultKey(macstr));
				pcontext.params = hashMap;
				pcontext.url = PayConfig.secondaryPayHost
						.concat(PayConfig.upmpSendPath);
				pcontext.parser = new SendYMessageParser();
				startLoad(pcontext, new SmsSendCallback(this), false);
			}
		} else if (id == IdRes.peBtnSubmit && validateInputs() && validatePhoneAndSms()) {
			PayContext pcontext = new PayContext();
			pcontext.context = context;
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// apiVersion selects the encryption of cvv, expiry and card password. "1" uses
			// CertLoader, "2" uses DES, and "0" or any other value sends them plain. Empty values
			// stay empty in every mode.
			String infoEncType = PayConfig.apiVersion; // 加密类型
			smsCode = ("test".equals(smsCode)) ? "" : smsCode;
			// The picked expiry stays plain for a later submit; only this request's copy is encrypted
			String expiryDateValue = this.expiryDateValue;
			if ("0".equals(infoEncType)) { // 不加密

			} else if ("1".equals(infoEncType)) { // 证书加密
				// Unlike the expiry, the cvv and cardPassword fields themselves now hold the
				// encrypted text.
				cvv = !"".equals(cvv) ? CertLoader.encrypt(this,
						cvv) : "";
				// 有效期
				expiryDateValue = !"".equals(expiryDateValue) ? CertLoader
						.encrypt(this, expiryDateValue) : "";
				// 取款密码
				cardPassword = !"".equals(cardPassword) ? CertLoader
						.encrypt(this, cardPassword) : "";

			} else if ("2".equals(infoEncType)) { // DES加密
				String key = "testtest";
				cvv = !"".equals(cvv) ? DesEncrypter
						.encryptDes(key, cvv) : "";
				// 有效期
				expiryDateValue = !"".equals(expiryDateValue) ? DesEncrypter
						.encryptDes(key, expiryDateValue) : "";
				// 取款密码
				cardPassword = !"".equals(cardPassword) ? DesEncrypter
						.encryptDes(key, cardPassword) : "";
			}

			// 添加信息
			hashMap.put("v_mid", merchantId);
			hashMap.put("v_oid", orderId);
			// A holder name of "test" is sent as empty. When preAuthService is "1", this
			// v_customername is replaced below.
			holderName = "test".equals(holderName) ? ""
					: holderName;

			hashMap.put("v_customername", holderName);
			hashMap.put("v_cardno", cardNo);
			hashMap.put("v_enctype", encType);

			hashMap.put("v_card_cvv2", cvv);
			hashMap.put("v_card_expire", expiryDateValue);
			hashMap.put("v_phone", phone);
			hashMap.put("v_card_pwd", cardPassword);

			hashMap.put("v_infoenctype", infoEncType);

			hashMap.put("v_smscode", smsCode);
			// The MAC covers merchant, order, card number, encoding type and SMS code:
			// "M1"+"O2"+"6222"+"0"+"123456" gives "M1O262220123456".
			String macstr = merchantId + orderId + cardNo + encType
					+ smsCode;
			hashMap.put("v_mac",
					PayUtils.encodeWithDefaultKey(macstr));

			// The ID number and holder name come from the inputs, or from the cached full values
			// when the text is masked with '*'.
			if (PayConfig.fsMessage.preAuthService.equals("1")) {
				if (idNumberInput.getText().toString()
						.trim().contains("*")) // 导入方式
					hashMap.put("v_idnumber", fullIdNumber);
				else // 手填方式
					hashMap.put("v_idnumber", idNumberInput
							.getText().toString().trim());
				hashMap.put("v_idtype", idType);
				String hName = holderInput.getText()
						.toString().trim();
				if (hName.contains("*"))
					hashMap.put("v_customername",
							fullHolderName);
				else
					hashMap.put("v_customername", hName);
			}
			// Without the UMS option, v_smscode is replaced by the raw SMS text. The MAC keeps the
			// value computed from smsCode above.
			if (!PayConfig.fsMessage.serviceOption.contains("UMS"))
				hashMap.put("v_smscode", smsInput.getText()
						.toString().trim());
			pcontext.params = hashMap;
			pcontext.url = PayConfig.payHost
					.concat(PayConfig.upmpPayPath);
			pcontext.parser = new PayVerifyMessageParser();
			startLoad(pcontext, new VerifyCallback(this), false);
		}
	}
}
