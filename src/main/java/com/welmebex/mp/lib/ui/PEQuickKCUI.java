/*
 * Collects the extra card-holder fields a quick-pay card needs before it can be signed up, sends
 * an SMS code, submits a sign request and routes on the server's answer. initData reads the card
 * and an ordered array of field codes from the launching intent; initViews relies on both to show
 * only the listed input rows and to pre-fill masked holder data from the order detail.
 * buildSignData walks the same code array to validate the inputs and join them into a
 * pipe-separated key=value string, also filling signDataBundle. buildSmsParams wraps that string
 * with merchant, order, card and MAC fields for the request. handleSignResponse and
 * handlePayResponse either toast an error or start the next screen.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.CurrencySymbols;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.lib.views.PasswordDialog;
import com.welmebex.mp.lib.xml.SignPayParser;
import com.welmebex.mp.lib.xml.SmsSendParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

public class PEQuickKCUI extends BaseUI{

	private Button btnSendSms;
	private Button btnSubmit;
	private EditText etPhone;
	private EditText etSmsCode;
	private EditText etCvv;
	private EditText etCardPassword;
	EditText etCardExpiry;
	EditText etSex;
	private EditText etCn;
	private EditText etCt;
	EditText etId;
	EditText etIn;
	EditText etName;
	private EditText etUi;
	private EditText etArea;
	private EditText etEmail;
	private EditText etAccountPassword;
	private TextView tvOrderNumber;
	private TextView tvOrderName;
	private TextView tvOrderCount;
	private String cardType;
	String idType;
	private String merchantId;
	private String orderId;
	private String encType;
	private String phone;
	private String smsCode;
	/**
	 * Set to true once the SMS button is pressed with a non-empty phone, whether or not the send
	 * succeeds; submit refuses to proceed until it is set.
	 */
	private boolean smsSent;
	String expiryDate;
	/**
	 * Recreated on every buildSignData call with the validated field values, except the SMS code,
	 * then passed to PEQuickBankUI when the sign status is "2".
	 */
	private Bundle signDataBundle;
	/**
	 * Ordered field codes from the "quickkts" extra; the same order drives which rows are visible
	 * and the order of entries in the sign data.
	 */
	private String[] quickKts;
	private CardInfo cardInfo;
	private LinearLayout layoutCn;
	private LinearLayout layoutCt;
	private LinearLayout layoutId;
	private LinearLayout layoutIn;
	private LinearLayout layoutCe;
	private LinearLayout layoutCv;
	private LinearLayout layoutCp;
	private LinearLayout layoutMn;
	private LinearLayout layoutCh;
	private LinearLayout layoutUi;
	private LinearLayout layoutCd;
	private LinearLayout layoutIs;
	private LinearLayout layoutEm;
	private LinearLayout layoutUp;
	private LinearLayout layoutMp;
	private LinearLayout layoutOrderName;
	TextWatcher idNumberWatcher;
	TextWatcher nameWatcher;
	String  sex ;
	/**
	 * Unmasked values kept by initViews when the order supports card type "7"; in pre-auth mode
	 * buildSignData sends these instead of on-screen text that contains '*'.
	 */
	private String fullIdNumber = null;
	private String fullName= null;
	private String fullPhone= null;
	
	
	
	/**
	 * Builds the sign request parameters; the sign data is URL-encoded first, then transformed by
	 * PayConfig.apiVersion: "0" leaves it as is, "1" encrypts it with the certificate, and "2"
	 * URL-encodes it again as GBK before DES.
	 */
	private HashMap buildSmsParams(){
		String apiVersion = PayConfig.apiVersion;
		String signData = URLEncoder.encode(buildSignData());
		if (!"0".equals(apiVersion)) {
			if ("1".equals(apiVersion)) {
				signData = PayUtils.encryptWithCert(this,signData);
			} else if ("2".equals(apiVersion)) {
				try {
					signData = PayUtils.encryptDes(URLEncoder.encode(signData,"gbk"));
				} catch (UnsupportedEncodingException e1) {
					// If GBK encoding fails, signData keeps the single-encoded value from above
					// and the request still goes out.
					e1.printStackTrace();
				}
			} 
		}
		
		HashMap map = new HashMap();
		map.put("v_mid", this.merchantId);
		map.put("v_oid", this.orderId);
		map.put("v_cardno", cardInfo.cardNo);
		map.put("v_infoenctype", apiVersion);
		map.put("v_enctype", encType);
		map.put("v_signdata", signData);
		map.put("v_smscode", smsCode);
		// The MAC joins mid, oid, card number, enctype, sign data and SMS code with no separators,
		// leaving out v_infoenctype; e.g. "M1","O2","6222","0","X","123" gives "M1O262220X123".
		map.put("v_mac", PayUtils.encodeWithDefaultKey(this.merchantId
				+ this.orderId + cardInfo.cardNo + encType
				+ signData + smsCode));
		return map;	
	}
	
	/**
	 * Builds bank-verify parameters; the map carries its own target URL under ACCESS_NETWORK, and
	 * with apiVersion fixed at "0" the verify data is the raw buildSignData output, not
	 * URL-encoded as in buildSmsParams.
	 */
	final HashMap buildVerifyParams() {
		HashMap postMap = new HashMap();
		postMap.put("ACCESS_NETWORK", PayConfig.secondaryPayHost + PayConfig.quickPayBankVerifyPath);
		String apiVersion = "0";
		String verifyData = buildSignData();
		if (!"0".equals(apiVersion)){
			if ("1".equals(apiVersion)){
				verifyData = PayUtils.encryptWithCert(this ,verifyData);
			}else if ("2".equals(apiVersion)){
				try {
					verifyData = PayUtils.encryptDes(URLEncoder.encode(verifyData,"gbk"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}
		postMap.put("v_mid", this.merchantId);
		postMap.put("v_oid", this.orderId);
		postMap.put("v_cardno", cardInfo.cardNo);
		postMap.put("v_infoenctype", "0");
		postMap.put("v_verifydata", verifyData);
		postMap.put("v_enctype", "0");
		// This MAC order differs from the SMS one: mid, oid, "0", card number, verify data, "0".
		String md5_src =
		this.merchantId + this.orderId + "0" +
		cardInfo.cardNo + verifyData + "0";
		postMap.put("v_mac", PayUtils.encodeWithDefaultKey(md5_src));
		return postMap;
	}
	
	/**
	 * Returns null as soon as any required field is empty or invalid, after a toast; otherwise
	 * returns e.g. "CN=6222...|CV=123|MN=138..." for codes {CN, CV, MN}, with entries in quickKts
	 * order.
	 */
	private String buildSignData() {
		boolean valid = true;
		StringBuffer kvStr = new StringBuffer();
		signDataBundle = new Bundle();
		

		for (String kt : quickKts) {
			// Start of this code's entry, so the pre-auth rule at the end of the loop body can cut
			// it off again.
			int itemStart = kvStr.length();
			if ("CN".equals(kt)){
				kvStr.append("CN=");
				// Uses the full card number from cardInfo, not the masked text shown in etCn, and
				// needs no validation.
				kvStr.append(cardInfo.cardNo.toString().trim());
				kvStr.append("|");
			}else if ("CT".equals(kt)){
				// The check reads the hidden etCt, which initViews filled from cardInfo.cardType,
				// while the value sent is the cardType field.
				if (TextUtils.isEmpty(etCt.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.card_typ_no_empty));
					break;
				}
				kvStr.append("CT=");
				kvStr.append(cardType);
				kvStr.append("|");
				signDataBundle.putString("CT", cardType);
			}else if ("ID".equals(kt)){
				// The visible text is only checked for emptiness; the value sent is the idType
				// code, not the display name.
				if (TextUtils.isEmpty(etId.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.paper_typ_no_empty));
					break;
				}
				kvStr.append("ID=");
				kvStr.append(idType);
				kvStr.append("|");
				signDataBundle.putString("ID", idType);
			}else if ("IN".equals(kt)){
				if (TextUtils.isEmpty(etIn.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.paper_number_no_empty));
					break;
				}
				// Runs on the on-screen text, which may be the masked number that initViews put
				// there.
				if (!FieldValidator.isValidIdCard(etIn.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.import_success_idcard));
					break;
				}
				kvStr.append("IN=");
				kvStr.append(etIn.getText().toString().trim());
				kvStr.append("|");
				signDataBundle.putString("IN", etIn.getText().toString().trim());
			}else if ("CE".equals(kt)){
				// As with ID, the text is checked but the separate expiryDate value is what gets
				// sent.
				if (TextUtils.isEmpty(etCardExpiry.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.card_date_no_empty));
					break;
				}
				kvStr.append("CE=");
				kvStr.append(expiryDate);
				kvStr.append("|");
				signDataBundle.putString("CE", expiryDate);
			}else if ("CV".equals(kt)){
				if (TextUtils.isEmpty(etCvv.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.card_cvv2_no_empty));
					break;
				}
				kvStr.append("CV=");
				kvStr.append(etCvv.getText().toString().trim());
				kvStr.append("|");
				signDataBundle.putString("CV", etCvv.getText().toString().trim());
			
			}else if ("CP".equals(kt)){
				if (TextUtils.isEmpty(etCardPassword.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.card_password_no_empty));
					break;
				}
				kvStr.append("CP=");
				kvStr.append(etCardPassword.getText().toString().trim());
				kvStr.append("|");
				signDataBundle.putString("CP", etCardPassword.getText().toString().trim());
				
			}else if ("MN".equals(kt)){
				if (TextUtils.isEmpty(etPhone.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.tel_no_empty));
					break;
				}
				kvStr.append("MN=");
				kvStr.append(etPhone.getText().toString().trim());
				kvStr.append("|");
				signDataBundle.putString("MN", etPhone.getText().toString().trim());
			}else if ("CH".equals(kt)){
				if (TextUtils.isEmpty(etName.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.name_no_empty));
					break;
				}
				
				String nameStr = etName.getText().toString().trim();
				kvStr.append("CH=");
				kvStr.append(nameStr);
				kvStr.append("|");
				signDataBundle.putString("CH", nameStr);
				
			}else if ("UI".equals(kt)){
				// the UI field is not part of the sign data
			}else if ("CD".equals(kt)){
				if (TextUtils.isEmpty(etArea.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.account_area_no_empty));
					break;
				}
				kvStr.append("CD=");
				kvStr.append(etArea.getText().toString().trim());
				kvStr.append("|");
				
				signDataBundle.putString("CD", etArea.getText().toString().trim());
				
			}else if ("IS".equals(kt)){
				// The text is checked, but the separate sex value is what gets sent.
				if (TextUtils.isEmpty(etSex.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.sex_no_empty));
					break;
				}
				kvStr.append("IS=");
				kvStr.append(sex);
				kvStr.append("|");
				
				signDataBundle.putString("IS", sex);
				
			}else if ("EM".equals(kt)){
				if (TextUtils.isEmpty(etEmail.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.email_no_empty));
					break;
				}
				kvStr.append("EM=");
				kvStr.append(etEmail.getText().toString().trim());
				kvStr.append("|");
				
				signDataBundle.putString("EM", etEmail.getText().toString().trim());
				
			}else if ("UP".equals(kt)){
				if (TextUtils.isEmpty(etAccountPassword.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.account_password_no_empty));
					break;
				}
				kvStr.append("UP=");
				kvStr.append(etAccountPassword.getText().toString().trim());
				kvStr.append("|");
				
				signDataBundle.putString("UP", etAccountPassword.getText().toString().trim());
			}else if ("MP".equals(kt)){
				if (TextUtils.isEmpty(etSmsCode.getText().toString().trim())){
					valid = false;
					showToast(getString(StringIds.sms_no_empty));
					break;
				}
				// The SMS code goes into the string but, unlike the other fields, not into
				// signDataBundle.
				kvStr.append("MP=");
				kvStr.append(etSmsCode.getText().toString().trim());
				kvStr.append("|");
			}
			// In pre-auth mode the block below sends MN, ID, IN and CH once, with their full values
			if (PayConfig.fsMessage.preAuthService.equals("1") && Arrays.asList("MN", "ID", "IN", "CH").contains(kt)) {
				// In pre-auth mode, MN, ID, IN and CH entries are cut back out here after
				// validation has run, so empty fields still block, and the bundle keeps their
				// values.
				kvStr.setLength(itemStart);
			}
		} 
		
		// masked fields are sent with the full values kept in initViews
		if (PayConfig.fsMessage.preAuthService.equals("1")) {
			
			// Appended even when quickKts does not list MN, ID, IN or CH; masked text is replaced
			// by the full value.
			if (etPhone.getText().toString().trim().contains("*")){
				kvStr.append("MN=");
				kvStr.append(fullPhone);
				kvStr.append("|");
			}else{
				kvStr.append("MN=");
				kvStr.append(etPhone.getText().toString().trim());
				kvStr.append("|");
			}
			
			kvStr.append("ID=");
			kvStr.append(idType);
			kvStr.append("|");

			if (etIn.getText().toString().trim().contains("*")){
				kvStr.append("IN=");
					kvStr.append(fullIdNumber);
				kvStr.append("|");
				
			}else{
				kvStr.append("IN=");
				kvStr.append(etIn.getText().toString().trim());
				kvStr.append("|");
			}

			
			
			if (etName.getText().toString().trim().contains("*")){
				kvStr.append("CH=");
					
				kvStr.append(fullName);
				kvStr.append("|");
			}else{
			    kvStr.append("CH=");
				kvStr.append(etName.getText().toString().trim());
				kvStr.append("|");
			}

		}

		String signData = null;
		if (valid)
			if (kvStr.length() != 0) {
				// Every entry ends with '|', so this removes exactly the last separator; with no
				// entries or a failed check the result stays null.
				kvStr.deleteCharAt(kvStr.lastIndexOf("|"));
				signData = kvStr.toString();
			}
		return signData;
		
	}

	/**
	 * Only status "0" together with a true flag opens the result screen; a non-"0" status shows
	 * the server's own description.
	 */
	protected final void handlePayResponse(PEQuickPayMsg result) {
		if (result == null) {
			showToast(getString(StringIds.server_error));
			return;
		}
		String status = result.status;
		
		if (!"0".equals(status)) {
			showToast(result.statusDesc);
		} else if (!result.flag) {
			showToast(getString(StringIds.data_verify_error));
		} else {
			Intent it = new Intent(this, PEPayResultUI.class);
			it.putExtra("peQuickPayMsg", result);
			startActivity(it); 
		}
	}
	
	/**
	 * Routes on signStatus: "1" opens quick pay with the card and parsed zfs, "2" opens the bank
	 * screen, "3" reports failure, and any other value is shown raw after a fixed message.
	 */
	protected final void handleSignResponse(QuickKCSignMsg result) {
		if (result == null) {
			showToast(getString(StringIds.server_error));
			return;
		}
		String status = result.status;
		
		if (!"0".equals(status)) {
			showToast(result.statusDesc);
		} else if ("0".equals(status)) {
			Intent it = new Intent();
			
			String signStatus = result.signStatus;
			if("1".equals(signStatus)){
				it.setClass(this, PEQuickPayUI.class);
				it.putExtra("cardInfo", cardInfo);
				it.putExtra("quickzfs", PayUtils.parseResponseFields(cardInfo.serviceData).zfs);
				startActivity(it);
			}else if("2".equals(signStatus)){
				it.setClass(this, PEQuickBankUI.class);
				
				it.putExtra("cardINfo", cardInfo);
				it.putExtra("QuickKCSignMsg", result);
				it.putExtra("signDataBundle", signDataBundle);
				Bundle bundle = new Bundle();
				// Calls buildSmsParams again, which re-reads the current inputs and the smsCode
				// stored at submit, then copies each entry into a Bundle for the next screen.
				Set<Map.Entry<String,String>> sets =buildSmsParams().entrySet();
				for(Map.Entry<String,String> entry : sets){
					bundle.putString(entry.getKey(), entry.getValue());
				}
				it.putExtra("quickSignSmsMap", bundle);
				startActivity(it);
			}else if("3".equals(signStatus)){
				showToast(getString(StringIds.kaitong_failed));
			}else{
				showToast(getString(StringIds.no_defind_state) + signStatus);
			}
		}else{
			showToast(result.statusDesc);
		}
	}

	@Override
	protected final void initViews() {
		this.layoutCn = ((LinearLayout)findViewById(IdRes.peLyCN));
		
		this.layoutCt = ((LinearLayout)findViewById(IdRes.peLyCT));
 	    this.layoutId = ((LinearLayout)findViewById(IdRes.peLyID));
		this.layoutIn = ((LinearLayout)findViewById(IdRes.peLyIN));
		this.layoutCe = ((LinearLayout)findViewById(IdRes.peLyCE));
		
		this.layoutCv = ((LinearLayout)findViewById(IdRes.peLyCV));
		this.layoutCp = ((LinearLayout)findViewById(IdRes.peLyCP));
		this.layoutMn = ((LinearLayout)findViewById(IdRes.peLyMN));
		this.layoutCh = ((LinearLayout)findViewById(IdRes.peLyCH));
		this.layoutUi = ((LinearLayout)findViewById(IdRes.peLyUI));
		this.layoutCd = ((LinearLayout)findViewById(IdRes.peLyCD));
		this.layoutIs = ((LinearLayout)findViewById(IdRes.peLyIS));
		this.layoutEm = ((LinearLayout)findViewById(IdRes.peLyEM));
		this.layoutUp = ((LinearLayout)findViewById(IdRes.peLyUP));
		this.layoutMp = ((LinearLayout)findViewById(IdRes.peRlMP));
		
		layoutCn.setVisibility(View.GONE);
		layoutCt.setVisibility(View.GONE);
		layoutId.setVisibility(View.GONE);
		layoutIn.setVisibility(View.GONE);
		layoutCe.setVisibility(View.GONE);
		layoutCv.setVisibility(View.GONE);
		layoutCp.setVisibility(View.GONE);
		layoutMn.setVisibility(View.GONE);
		layoutCh.setVisibility(View.GONE);
		layoutUi.setVisibility(View.GONE);
		layoutCd.setVisibility(View.GONE);
		layoutIs.setVisibility(View.GONE);
		layoutEm.setVisibility(View.GONE);
		layoutUp.setVisibility(View.GONE);
		layoutMp.setVisibility(View.VISIBLE);
		
		this.etCn = ((EditText)findViewById(IdRes.peEtCN));
		
		this.etCt = ((EditText)findViewById(IdRes.peEtCT));
		this.etId = ((EditText)findViewById(IdRes.peEtID));
		this.etIn = ((EditText)findViewById(IdRes.peEtIN));
		this.etCardExpiry = ((EditText)findViewById(IdRes.peEtCE));
		this.etCvv = ((EditText)findViewById(IdRes.peEtCV));
		this.etCvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.etCardPassword = ((EditText)findViewById(IdRes.peEtCP));
		this.etPhone = ((EditText)findViewById(IdRes.peEtMN));
		this.etCardPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		
		this.etName = ((EditText)findViewById(IdRes.peEtCH));
		this.etUi = ((EditText)findViewById(IdRes.peEtUI));
		this.etArea = ((EditText)findViewById(IdRes.peEtCD));
		this.etSex = ((EditText)findViewById(IdRes.peEtIS));
		this.etEmail = ((EditText)findViewById(IdRes.peEtEM));
		this.etAccountPassword = ((EditText)findViewById(IdRes.peEtUP));
		
		this.etSmsCode = ((EditText)findViewById(IdRes.peEtMP));
		this.btnSendSms = ((Button)findViewById(IdRes.peBtnMP));
		this.btnSubmit = ((Button)findViewById(IdRes.peBtnSubmit));
		this.tvOrderNumber = ((TextView)findViewById(IdRes.peEtOrderNumber));
		this.tvOrderName = ((TextView)findViewById(IdRes.peEtOrderName));
		this.tvOrderCount = ((TextView)findViewById(IdRes.peEtOrderCount));
		this.layoutOrderName = ((LinearLayout)findViewById(IdRes.peLyOrderName));
		
		// This code, not the displayed name, is what buildSignData sends for ID.
		idType = PayConfig.orderDetail.getIdType();
		
		for (String kt : quickKts) {
			if ("CN".equals(kt)) {
				
				 
				layoutCn.setVisibility(View.VISIBLE);
				// Shows a masked card number; the full number stays in cardInfo for the sign data.
				etCn.setText(PayUtils.maskCardNumber(cardInfo.cardNo));
				
				
				
			} else if ("CT".equals(kt)) {
				// CT stays hidden but is filled so that the CT emptiness check in buildSignData
				// passes whenever the card has a type.
				layoutCt.setVisibility(View.GONE);
				etCt.setText(cardInfo.cardType);

			} else if ("ID".equals(kt)) {
				layoutId.setVisibility(View.VISIBLE);
				etId.setText(PayUtils.getCertTypeName(PayConfig.orderDetail.getIdType()));
			} else if ("IN".equals(kt)) {
				layoutIn.setVisibility(View.VISIBLE);
			} else if ("CE".equals(kt)) {
				layoutCe.setVisibility(View.VISIBLE);
			} else if ("CV".equals(kt)) {
				layoutCv.setVisibility(View.VISIBLE);
			} else if ("CP".equals(kt)) {
				layoutCp.setVisibility(View.VISIBLE);
			} else if ("MN".equals(kt)) {
				layoutMn.setVisibility(View.VISIBLE);
			} else if ("CH".equals(kt)) {
				layoutCh.setVisibility(View.VISIBLE);
			} else if ("UI".equals(kt)) {
				// the UI field stays hidden
			} else if ("CD".equals(kt)) {
				layoutCd.setVisibility(View.VISIBLE);
			} else if ("IS".equals(kt)) {
				layoutIs.setVisibility(View.VISIBLE);
			} else if ("EM".equals(kt)) {
				layoutEm.setVisibility(View.VISIBLE);
			} else if ("UP".equals(kt)) {
				layoutUp.setVisibility(View.VISIBLE);
			} else if ("MP".equals(kt)) {
				layoutMp.setVisibility(View.VISIBLE);
			}
		}

		tvOrderNumber.setText(PayConfig.orderDetail.getOrderId());
		tvOrderCount.setText(CurrencySymbols.getCurrencySymbol(PayConfig.orderDetail.
				getCurrencyCode()) + PayConfig.orderDetail.getAmount());
		
		// The order-name row is hidden when its flag is "0" or when reading the order detail
		// throws, for example on a null flag.
		try {
			if (PayConfig.orderDetail.getOrderNameFlag()
					.equals("0")) {
				layoutOrderName.setVisibility(View.GONE);
			} else {
				String orderName = PayConfig.orderDetail.getOrderName();
				if (orderName == null
						|| orderName.isEmpty() || orderName.length() <= 0)
					tvOrderName.setText(PayConfig.orderDetail.getDefaultOrderName());
				else {
					tvOrderName.setText(orderName);
				}
			}
		} catch (Exception e) {
			layoutOrderName.setVisibility(View.GONE);
			e.printStackTrace();
		}

		// For orders supporting card type "7", name and ID number are shown masked while the full
		// values, and the phone, are kept for buildSignData.
		if (PayConfig.orderDetail.getSupportedCardTypes().contains("7")) {
			etName.setText(PayUtils.maskFirstCharacter(PayConfig.orderDetail.getFullName()));
			etIn.setText(PayUtils.maskIdNumber(PayConfig.orderDetail.getFullIdNumber()));
			
			  fullPhone = PayConfig.orderDetail.getPhone();
			  fullIdNumber = PayConfig.orderDetail.getFullIdNumber();
			  fullName = PayConfig.orderDetail.getFullName();
			
			  etIn.setText(PayUtils.maskIdNumber(PayConfig.orderDetail.getFullIdNumber()));
			  etName.setText(PayUtils.maskFirstCharacter(PayConfig.orderDetail.getFullName()));
			
			  String idTypeStr = PayConfig.orderDetail.getIdType();
				
				// Codes "01" to "05" pick entries 0 to 4 of getCertTypeNames; any other code
				// leaves etId with the text set in the loop above.
				if(idTypeStr.equals("01")){
					etId.setText(PayUtils.getCertTypeNames()[0]);
				}else
	              if(idTypeStr.equals("02")){
					
	            	  etId.setText(PayUtils.getCertTypeNames()[1]);
				}else
	              if(idTypeStr.equals("03")){
					
	            	  etId.setText(PayUtils.getCertTypeNames()[2]);
				}else
	              if(idTypeStr.equals("04")){
					
	            	  etId.setText(PayUtils.getCertTypeNames()[3]);
				}else
	              if(idTypeStr.equals("05")){
					
	            	  etId.setText(PayUtils.getCertTypeNames()[4]);
				}

		}
		
		idNumberWatcher = new KCCardWatcher(this);
		nameWatcher = new KCSecondCardWatcher(this);
		   
		// Watchers are attached only when a full value was kept, so plain input gets none.
		if(fullName != null && fullName.length() > 0) etName.addTextChangedListener(nameWatcher);
		if(fullIdNumber != null && fullIdNumber.length() > 0) etIn.addTextChangedListener(idNumberWatcher);
		
		
		
	}

	@Override
	protected final void initData() {
		
		setContentView(LayoutIds.payease_ui_mp_quick_no_kt);
		cardInfo = ((CardInfo)getIntent().getSerializableExtra("cardInfo"));
		if (cardInfo != null)
			cardInfo.toString();
		quickKts = getIntent().getStringArrayExtra("quickkts");
		if (quickKts == null)
			return;
		// Without an order detail, merchant and order ids fall back to the global PayConfig
		// values.
		if (PayConfig.orderDetail == null) {
			merchantId = PayConfig.merchantCode;
			orderId = PayConfig.orderId;
		} else {
			merchantId = PayConfig.orderDetail.getMerchantId();
			orderId = PayConfig.orderDetail.getOrderId();
		}
		encType = cardInfo.encType;
		cardType = cardInfo.cardType;
		
	}

	@Override
	protected final void hideBackButton() {
	}

	@Override
	protected final void bindListeners() {
		btnSendSms.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		etId.setOnClickListener(this);
		etSex.setOnClickListener(this);
		etCvv.setOnClickListener(this);
		etCardPassword.setOnClickListener(this);
		etCardExpiry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == IdRes.peEtID){
			// The chosen certificate type is handled by KCTypeListener.
			new AlertDialog.Builder(this).
					setTitle(getString(StringIds.selece_card_type)).
					setItems(PayUtils.getCertTypeNames(), new KCTypeListener(this)).
					show();
		}else if(id == IdRes.peEtCE){
			new AlertDialog.Builder(this).
					setTitle(getString(StringIds.card_allow_month)).
					setItems(PayUtils.getMonthNumbers(), new KCExpiryYearListener(this)).
					show();
			
		}else if(id==IdRes.peEtCV){
			// CVV and card password are entered through a PasswordDialog bound to their field.
			new PasswordDialog(this,etCvv,getString(StringIds.import_card_safenum));
		}else if(id==IdRes.peEtCP){
			new PasswordDialog(this,etCardPassword,getString(StringIds.import_bank_pass));
		}else if(id == IdRes.peEtIS){
			new AlertDialog.Builder(this).
			setItems(PayUtils.getGenderNames(), new KCBankSelectListener(this)).
			show();
		}
		else if((id == IdRes.peBtnMP)){
			 boolean success = true;
			 
			 // Spaces are stripped so a phone typed in groups is sent as one run of digits.
			 phone = etPhone.getText().toString().trim().replaceAll(" ", "");

					if (TextUtils.isEmpty(phone)) {
						showToast(getString(StringIds.tel_no_enmpty));
						etPhone.requestFocus();
						success = false;
					}
					if (success) {
						new LoadingDialog(btnSendSms).start(); 
						PayContext payContext = new PayContext();
						payContext.context = context;
						boolean needQueryBVS = false;
						// A non-empty first entry in the "isBvs" extra switches to KCQueryTask
						// instead of the direct SMS send request.
						String[] isBvs = (String[])getIntent().getExtras().get("isBvs");
						String isOpen = null;
						if(isBvs != null && isBvs.length > 0){
							isOpen = isBvs[0];
							if(isOpen != null && !isOpen.isEmpty() && isOpen.length() > 0)
								needQueryBVS = true;
						}
						if(needQueryBVS){
							(new KCQueryTask(this)).execute();		
						}else{
							HashMap postMap = new HashMap();
							postMap.put("v_mid", this.merchantId);
							postMap.put("v_oid", this.orderId);
							postMap.put("v_phone", this.phone);
							// The SMS-send MAC is mid + oid + phone joined with no separators.
							postMap.put("v_mac", PayUtils.encodeWithDefaultKey(this.merchantId
									+ this.orderId + this.phone));
							payContext.params = postMap;
							payContext.url = PayConfig.secondaryPayHost
									.concat(PayConfig.quickPaySignSendPath);
							payContext.parser = new SmsSendParser();
							startLoad(payContext, new KCSmsResultHandler(this), false);					
						}

						// Set once the request starts, so a failed send still unlocks submit.
						this.smsSent = true;

					}
		}else if((id == IdRes.peBtnSubmit)){
			
			// buildSignData runs here only to validate and toast; buildSmsParams builds the same
			// string again for the request.
			if(!TextUtils.isEmpty(buildSignData())){
				if(!smsSent){
					showToast(getString(StringIds.send_sms_first));
				}else{
					// Kept in a field because buildSmsParams reads it here and again later in
					// handleSignResponse.
					smsCode = etSmsCode.getText().toString().trim();
					if(TextUtils.isEmpty(smsCode)){
						showToast(getString(StringIds.import_sms_code));
					}else{
						boolean phoneVerifyFlag = false;
						// The phone format is checked only now, at submit, not when the SMS is
						// requested.
						if(FieldValidator.isValidPhone(etPhone.getText().toString().trim())){
							phoneVerifyFlag = true;
						}else{
							phoneVerifyFlag = false;
							showToast(getString(StringIds.please_import_sms));
						}
						if(phoneVerifyFlag){
							PayContext payContext = new PayContext();
							payContext.context = context;
							payContext.params = buildSmsParams();
							payContext.url = PayConfig.payHost
									.concat(PayConfig.quickPaySignPath);
							payContext.parser = new SignPayParser();
							startLoad(payContext, new KCResponseHandler(this), false);
						}
					}
				}
			}
		}
	}

}
