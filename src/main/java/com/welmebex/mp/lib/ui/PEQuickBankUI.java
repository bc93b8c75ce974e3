/*
 * Collects the extra card and holder details that a quick-pay signing step asks for, sends them to
 * the server, and moves on to payment once the card is signed. initData reads the card, the sign
 * message, an SMS parameter bundle and a bundle of already known values from the launching Intent.
 * initViews then shows only the rows named in the comma-separated code list, filling and hiding
 * those whose values are already known. The SMS button posts the stored parameters to the sign
 * path. Submit runs validateInputs to build the pipe-joined signData, then buildSignParams to
 * encrypt it and add a MAC, and posts the result to the reverify path. Server replies are checked
 * in onKcSignResult and onQuickPayResult for status, signature flag and sign state before a toast
 * is shown or the next screen is started.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.lib.views.PasswordDialog;
import com.welmebex.mp.lib.xml.SignPayMessageParser;
import com.welmebex.mp.lib.xml.SignPayParser;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 银行卡信息界面
 *
 */
public class PEQuickBankUI extends BaseUI {

    private EditText cnEdit; //卡号
    private EditText ctEdit; //卡类型
    /**
     * Package-private, unlike most edits here, so other classes in the same package can reach it.
     */
    EditText idTypeEdit; //证件类型
    private EditText idNumberEdit; //证件号
    EditText expiryEdit; //有效期
    private EditText cvvEdit; //安全码
    private EditText cardPasswordEdit; //查询密码
    private EditText phoneEdit; //手机号码
    private EditText holderNameEdit; //持卡人姓名
    private EditText uiEdit;
    private EditText areaEdit;
    EditText sexEdit;
    private EditText emailEdit;
    private EditText accountPasswordEdit;
    private EditText smsCodeEdit; //短信验证码

    private Button smsButton;
    private Button submitButton;

    /**
     * Card being signed: cardNo feeds both the masked CN row and the raw CN entry in signData, and
     * encType becomes v_enctype.
     */
    private CardInfo cardInfo;
    /**
     * Sign response from the previous step; its signData is the comma-separated list of field
     * codes, and its tokenId is sent back with the submit request.
     */
    private QuickKCSignMsg kcSignMsg;

    private String merchantId;
    private String orderId;
    private String encryptType;
    private String cardTypeValue;
    private String cardNumber;
    /**
     * Pipe-joined field string built by validateInputs, then overwritten in place by
     * buildSignParams with its encrypted form, so each submit must rebuild it before it is
     * encrypted again.
     */
    private String signData;
    private String tokenId;
    /**
     * Intent extra key under which the SMS request parameters arrive as a Bundle.
     */
    String smsMapExtraKey = "quickSignSmsMap";
    /**
     * String copy of that Bundle, posted as-is when the SMS button is pressed.
     */
    private HashMap extraFields;
    /**
     * Codes such as CN, MN or MP, in the order the server sent them; initViews and validateInputs
     * both walk them in this order, so the signData entries follow it.
     */
    private String[] fieldCodes;

    /**
     * Keys of signDataBundle, used for contains checks; a code found here is filled from the
     * bundle and its row stays hidden.
     */
    private ArrayList signDataKeys;
    private Bundle signDataBundle;

    private LinearLayout cnLayout; //卡号
    private LinearLayout ctLayout; //卡类型
    private LinearLayout idLayout; //证件类型
    private LinearLayout inLayout; //证件号
    private LinearLayout ceLayout; //有效期
    private LinearLayout cvLayout; //安全码
    private LinearLayout cpLayout; //查询密码
    private LinearLayout mnLayout; //手机号码
    private LinearLayout chLayout; //持卡人姓名
    private LinearLayout uiLayout;
    private LinearLayout cdLayout;
    private LinearLayout isLayout;
    private LinearLayout emailLayout;
    private LinearLayout upLayout;
    private RelativeLayout smsLayout;

    /**
     * Values sent for ID, CE and IS in place of the text shown in their edits; initViews sets them
     * from signDataBundle when known, and being protected they can also be set by other classes in
     * the package.
     */
    protected String idTypeValue;
    protected String expiryValue;
    protected String sexValue;

    /**
     * Encrypts signData according to PayConfig.apiVersion and returns the request map. Mode 0
     * leaves it plain, 1 uses certificate encryption, and 2 URL-encodes it as GBK and then
     * DES-encrypts it; any other value also leaves it plain. If GBK encoding throws, the trace is
     * printed and signData stays unencrypted. It must run after validateInputs, since it replaces
     * the field it reads.
     */
    private HashMap buildSignParams() {

        String infoenctype = PayConfig.apiVersion;

        if ("0".equals(infoenctype)) {
            // v_infoenctype=0 字段不加密
        } else if ("1".equals(infoenctype)) {
            signData = PayUtils.encryptWithCert(this, signData);
        } else if ("2".equals(infoenctype)) {
            try {
                signData = PayUtils.encryptDes(URLEncoder.encode(signData, "gbk"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        // Keys are the v_ names the request expects; HashMap accepts null values, so a field left
        // unset is still put in.
        HashMap buildSignsMap = new HashMap();
        buildSignsMap.put("v_mid", merchantId);
        buildSignsMap.put("v_oid", orderId);
        buildSignsMap.put("v_cardno", cardNumber);
        buildSignsMap.put("v_enctype", encryptType);
        buildSignsMap.put("v_signdata", signData);
        buildSignsMap.put("v_infoenctype", infoenctype);
        buildSignsMap.put("v_tokenid", tokenId);
        // v_mac 由以上字段拼接后计算
        StringBuilder sb = new StringBuilder();
        // The MAC input order differs from the put order above: merchant, order, card number,
        // encryption type, token, then the already encrypted signData, joined with no separator.
        // For example mid 100, oid A1, card 62, enctype 0, token T and signData X give 100A1620TX
        // before keying; a null field appends the text null.
        sb.append(merchantId).append(orderId).append(cardNumber).append(encryptType).append(tokenId).append(signData);
        String v_mac = PayUtils.encodeWithDefaultKey(sb.toString());
        buildSignsMap.put("v_mac", v_mac);

        return buildSignsMap;
    }

    /**
     * Walks fieldCodes in order and appends CODE=value| for each one. It stops at the first
     * required field that is empty, toasts that field's message and returns false. For codes CN,
     * MN, MP with card 1234, phone 5678 and SMS 9012, the buffer is CN=1234|MN=5678|MP=9012|, and
     * the final pipe is then removed. UI is skipped, and unknown codes add nothing.
     */
    private boolean validateInputs() {
        boolean isPass = true;
        StringBuffer buf = new StringBuffer();
        for (String code : fieldCodes) {
            if ("CN".equals(code)) {
                // CN uses the full card number from cardInfo, not the masked text shown in cnEdit,
                // and is never checked for emptiness.
                buf.append("CN=").append(cardInfo.cardNo.toString().trim()).append("|");
            } else if ("CT".equals(code)) {
                // CT reads the edit, which initViews filled from cardInfo.cardType and keeps
                // hidden.
                cardTypeValue = ctEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(ctEdit.getText().toString().trim())) {
                    buf.append("CT=").append(cardTypeValue).append("|");
                } else {
                    isPass = false;
                    showToast(getString(StringIds.card_typ_no_empty));
                    break;
                }
            } else if ("ID".equals(code)) {
                if (TextUtils.isEmpty(idTypeEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.paper_typ_no_empty));
                    break;
                } else {
                    // Appends idTypeValue rather than the edit text; if the text is set but the
                    // value was never assigned, StringBuffer writes ID=null.
                    buf.append("ID=").append(idTypeValue).append("|");
                }
            } else if ("IN".equals(code)) {
                if (TextUtils.isEmpty(idNumberEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.paper_number_no_empty));
                    break;
                } else {
                    buf.append("IN=").append(idNumberEdit.getText().toString().trim()).append("|");
                }
            } else if ("CE".equals(code)) {
                if (TextUtils.isEmpty(expiryEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.card_date_no_empty));
                    break;
                } else {
                    // Like ID, the expiry entry takes expiryValue, not the shown text.
                    buf.append("CE=").append(expiryValue).append("|");
                }
            } else if ("CV".equals(code)) {
                if (TextUtils.isEmpty(cvvEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.card_cvv2_no_empty));
                    break;
                } else {
                    buf.append("CV=").append(cvvEdit.getText().toString().trim()).append("|");
                }
            } else if ("CP".equals(code)) {
                if (TextUtils.isEmpty(cardPasswordEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.card_password_no_empty));
                    break;
                } else {
                    buf.append("CP=").append(cardPasswordEdit.getText().toString().trim()).append("|");
                }
            } else if ("MN".equals(code)) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.tel_no_empty));
                    break;
                } else {
                    buf.append("MN=").append(phoneEdit.getText().toString().trim()).append("|");
                }
            } else if ("CH".equals(code)) {
                if (TextUtils.isEmpty(holderNameEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.name_no_empty));
                    break;
                } else {
                    buf.append("CH=").append(holderNameEdit.getText().toString().trim()).append("|");
                }
            } else if ("UI".equals(code)) {
                // UI 不参与签名
            } else if ("CD".equals(code)) {
                if (TextUtils.isEmpty(areaEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.account_area_no_empty));
                    break;
                } else {
                    buf.append("CD=").append(areaEdit.getText().toString().trim()).append("|");
                }
            } else if ("IS".equals(code)) {
                if (TextUtils.isEmpty(sexEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.sex_no_empty));
                    break;
                } else {
                    // Like ID, the sex entry takes sexValue, not the shown text.
                    buf.append("IS=").append(sexValue).append("|");
                }
            } else if ("EM".equals(code)) {
                if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.email_no_empty));
                    break;
                } else {
                    buf.append("EM=").append(emailEdit.getText().toString().trim()).append("|");
                }
            } else if ("UP".equals(code)) {
                if (TextUtils.isEmpty(accountPasswordEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.account_password_no_empty));
                    break;
                } else {
                    buf.append("UP=").append(accountPasswordEdit.getText().toString().trim()).append("|");
                }
            } else if ("MP".equals(code)) {
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
                    isPass = false;
                    showToast(getString(StringIds.sms_no_empty));
                    break;
                } else {
                    buf.append("MP=").append(smsCodeEdit.getText().toString().trim()).append("|");
                }
            }
        }
        // On a break, signData still receives the partial string, but the false return keeps
        // onClick from sending it.
        signData = buf.toString();
        // Needed for an empty buffer, where lastIndexOf returns -1 and deleteCharAt would throw.
        if (buf.length() != 0) {
            buf.deleteCharAt(buf.lastIndexOf("|"));
            signData = buf.toString();
        }
        return isPass;
    }

    /**
     * Checks a payment reply in three steps. Null means a server error, a status other than "0"
     * shows the server's own statusDesc, and a false flag means the reply failed its data check.
     * Only when all three pass is the message handed to PEPayResultUI under peQuickPayMsg; this
     * screen is not finished.
     */
    protected final void onQuickPayResult(PEQuickPayMsg payMsg) {
        if (payMsg == null) {
            showToast(getString(StringIds.server_error));
            return;
        }
        boolean isSuccessMsg = "0".equals(payMsg.status);
        if (!isSuccessMsg) {
            showToast(payMsg.statusDesc);
            return;
        }
        boolean isSignPass = payMsg.flag;
        if (!isSignPass) {
            showToast(getString(StringIds.data_verify_error));
            return;
        }
        Intent intent = new Intent(this,PEPayResultUI.class);
        intent.putExtra("peQuickPayMsg",payMsg);
        startActivity(intent);
    }

    /**
     * Runs the same three checks as onQuickPayResult, then branches on signStatus. "1" opens
     * PEQuickPayUI with the card and the zfs value parsed from cardInfo.serviceData, then finishes
     * this screen. "3" reports a failed activation. Any other value, including null, shows the
     * undefined service message.
     */
    protected final void onKcSignResult(QuickKCSignMsg signMsg) {
        if (signMsg == null) {
            showToast(getString(StringIds.server_error));
            return;
        }
        boolean isSuccessMsg = "0".equals(signMsg.status);
        if (!isSuccessMsg) {
            showToast(signMsg.statusDesc);
            return;
        }
        // 判断签名是否通过
        boolean isSignPass = signMsg.flag;
        if (!isSignPass) {
            showToast(getString(StringIds.data_verify_error));
            return;
        }

        boolean isKcSuc = "1".equals(signMsg.signStatus);
        boolean isKcFail = "3".equals(signMsg.signStatus);
        if (isKcSuc) {
            Intent intent = new Intent(PEQuickBankUI.this, PEQuickPayUI.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("quickzfs", PayUtils.parseResponseFields(cardInfo.serviceData).zfs);
            startActivity(intent);
            finish();
        } else if (isKcFail) {
            showToast(getString(StringIds.kaitong_failed));
        } else {
            showToast(getString(StringIds.undefined_service));
        }

    }

    /**
     * Hides every row first, then shows only the rows the code list asks for that have no known
     * value. It reads fieldCodes, cardInfo, signDataKeys and signDataBundle, so initData must have
     * filled them first.
     */
    @Override
    protected final void initViews() {
        cnLayout = (LinearLayout) findViewById(IdRes.peLyCN);
        ctLayout = (LinearLayout) findViewById(IdRes.peLyCT);
        idLayout = (LinearLayout) findViewById(IdRes.peLyID);
        inLayout = (LinearLayout) findViewById(IdRes.peLyIN);
        ceLayout = (LinearLayout) findViewById(IdRes.peLyCE);
        cvLayout = (LinearLayout) findViewById(IdRes.peLyCV);
        cpLayout = (LinearLayout) findViewById(IdRes.peLyCP);
        mnLayout = (LinearLayout) findViewById(IdRes.peLyMN);
        chLayout = (LinearLayout) findViewById(IdRes.peLyCH);
        uiLayout = (LinearLayout) findViewById(IdRes.peLyUI);
        cdLayout = (LinearLayout) findViewById(IdRes.peLyCD);
        isLayout = (LinearLayout) findViewById(IdRes.peLyIS);
        emailLayout = (LinearLayout) findViewById(IdRes.peLyEM);
        upLayout = (LinearLayout) findViewById(IdRes.peLyUP);
        smsLayout = (RelativeLayout) findViewById(IdRes.peRlMP);

        cnLayout.setVisibility(View.GONE);
        ctLayout.setVisibility(View.GONE);
        idLayout.setVisibility(View.GONE);
        inLayout.setVisibility(View.GONE);
        ceLayout.setVisibility(View.GONE);
        cvLayout.setVisibility(View.GONE);
        cpLayout.setVisibility(View.GONE);
        mnLayout.setVisibility(View.GONE);
        chLayout.setVisibility(View.GONE);
        uiLayout.setVisibility(View.GONE);
        cdLayout.setVisibility(View.GONE);
        isLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        upLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.GONE);

        cnEdit = (EditText) findViewById(IdRes.peEtCN);
        ctEdit = (EditText) findViewById(IdRes.peEtCT);
        idTypeEdit = (EditText) findViewById(IdRes.peEtID);
        idNumberEdit = (EditText) findViewById(IdRes.peEtIN);
        expiryEdit = (EditText) findViewById(IdRes.peEtCE);
        cvvEdit = (EditText) findViewById(IdRes.peEtCV);
        // The CVV and card password text is masked; clicking either field also opens a
        // PasswordDialog.
        cvvEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cardPasswordEdit = (EditText) findViewById(IdRes.peEtCP);
        cardPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        phoneEdit = (EditText) findViewById(IdRes.peEtMN);
        holderNameEdit = (EditText) findViewById(IdRes.peEtCH);
        uiEdit = (EditText) findViewById(IdRes.peEtUI);
        areaEdit = (EditText) findViewById(IdRes.peEtCD);
        sexEdit = (EditText) findViewById(IdRes.peEtIS);
        emailEdit = (EditText) findViewById(IdRes.peEtEM);
        accountPasswordEdit = (EditText) findViewById(IdRes.peEtUP);
        smsCodeEdit = (EditText) findViewById(IdRes.peEtMP);

        smsButton = (Button) findViewById(IdRes.peBtnMP);
        submitButton = (Button) findViewById(IdRes.peBtnSubmit);

        for (String code : fieldCodes) {
            if ("CN".equals(code)) {
                cnLayout.setVisibility(View.VISIBLE);
                // Only the masked number is shown; the raw number is read from cardInfo when
                // signing.
                cnEdit.setText(PayUtils.maskCardNumber(cardInfo.cardNo));
            } else if ("CT".equals(code)) {
                // CT stays hidden even when requested; its text comes from cardInfo.cardType and
                // is signed as it stands.
                ctLayout.setVisibility(View.GONE);
                ctEdit.setText(cardInfo.cardType);
            } else if ("ID".equals(code)) {
                // When the value is known, both the shown text and idTypeValue are set, so
                // validateInputs has a value to send; otherwise the row is shown for the user to
                // choose.
                boolean hasTag = signDataKeys.contains("ID");
                if (hasTag) {
                    idTypeEdit.setText(signDataBundle.getString("ID"));
                    idTypeValue = signDataBundle.getString("ID");
                } else idLayout.setVisibility(View.VISIBLE);
            } else if ("IN".equals(code)) {
                boolean hasTag = signDataKeys.contains("IN");
                if (hasTag) {
                    idNumberEdit.setText(signDataBundle.getString("IN"));
                } else inLayout.setVisibility(View.VISIBLE);
            } else if ("CE".equals(code)) {
                boolean hasTag = signDataKeys.contains("CE");
                if (hasTag) {
                    expiryEdit.setText(signDataBundle.getString("CE"));
                    // expiryValue is set together with the text, for the same reason as
                    // idTypeValue.
                    expiryValue = signDataBundle.getString("CE");
                } else ceLayout.setVisibility(View.VISIBLE);
            } else if ("CV".equals(code)) {
                boolean hasTag = signDataKeys.contains("CV");
                if (hasTag) {
                    cvvEdit.setText(signDataBundle.getString("CV"));
                } else cvLayout.setVisibility(View.VISIBLE);
            } else if ("CP".equals(code)) {
                boolean hasTag = signDataKeys.contains("CP");
                if (hasTag) {
                    cardPasswordEdit.setText(signDataBundle.getString("CP"));
                } else cpLayout.setVisibility(View.VISIBLE);
            } else if ("MN".equals(code)) {
                boolean hasTag = signDataKeys.contains("MN");
                if (hasTag) {
                    phoneEdit.setText(signDataBundle.getString("MN"));
                } else mnLayout.setVisibility(View.VISIBLE);
            } else if ("CH".equals(code)) {
                boolean hasTag = signDataKeys.contains("CH");
                if (hasTag) {
                    holderNameEdit.setText(signDataBundle.getString("CH"));
                } else chLayout.setVisibility(View.VISIBLE);
            } else if ("UI".equals(code)) {
                // UI 不显示
            } else if ("CD".equals(code)) {
                boolean hasTag = signDataKeys.contains("CD");
                if (hasTag) {
                    areaEdit.setText(signDataBundle.getString("CD"));
                } else cdLayout.setVisibility(View.VISIBLE);
            } else if ("IS".equals(code)) {
                boolean hasTag = signDataKeys.contains("IS");
                if (hasTag) {
                    sexEdit.setText(signDataBundle.getString("IS"));
                    // sexValue is set together with the text, for the same reason as idTypeValue.
                    sexValue = signDataBundle.getString("IS");
                } else isLayout.setVisibility(View.VISIBLE);
            } else if ("EM".equals(code)) {
                boolean hasTag = signDataKeys.contains("EM");
                if (hasTag) {
                    emailEdit.setText(signDataBundle.getString("EM"));
                } else emailLayout.setVisibility(View.VISIBLE);
            } else if ("UP".equals(code)) {
                boolean hasTag = signDataKeys.contains("UP");
                if (hasTag) {
                    accountPasswordEdit.setText(signDataBundle.getString("UP"));
                } else upLayout.setVisibility(View.VISIBLE);
            } else if ("MP".equals(code)) {
                // MP is never prefilled, so the SMS row always shows when requested.
                smsLayout.setVisibility(View.VISIBLE);
            }
        }

        final LoadingDialog dialog = new LoadingDialog(smsButton);
        dialog.start();
    }

    @Override
    protected final void hideBackButton() {

    }

    /**
     * Sets the layout, then reads the Intent extras in order. It returns early if the card, the
     * sign message or the SMS bundle is missing; in that case the fields initViews reads later
     * stay unset. Extra keys must match the sender exactly, including the casing of cardINfo.
     */
    @Override
    protected final void initData() {
        setContentView(LayoutIds.payease_ui_mp_quick_bank);

        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardINfo");
        if (cardInfo == null) {
            return;
        }
        cardInfo.toString();

        kcSignMsg = (QuickKCSignMsg) getIntent().getSerializableExtra("QuickKCSignMsg");
        if (kcSignMsg == null) {
            return;
        }
        new StringBuilder("ksSignMsg.toString()").append(kcSignMsg.toString());

        final Bundle bundle = getIntent().getBundleExtra(smsMapExtraKey);
        if (bundle == null) {
            return;
        }

        extraFields = new HashMap();
        for (String key : bundle.keySet()) {
            // Each value is cast to String, so a non-String extra throws ClassCastException.
            String value = (String) bundle.get(key);
            extraFields.put(key, value);
        }

        // split keeps the codes exactly as sent, so a code with spaces around it matches no branch
        // in initViews or validateInputs.
        fieldCodes = kcSignMsg.signData.split(",");

        signDataBundle = getIntent().getBundleExtra("signDataBundle");
        signDataBundle.size();

        signDataKeys = new ArrayList();
        // Only the keys are copied; values are still read from signDataBundle itself.
        for (String key : signDataBundle.keySet()) {
            signDataKeys.add(key);
        }

        // An order detail object, when present, takes priority over the flat merchant code and
        // order id in PayConfig.
        if (PayConfig.orderDetail == null) {
            merchantId = PayConfig.merchantCode;
            orderId = PayConfig.orderId;
        } else {
            merchantId = PayConfig.orderDetail.getMerchantId();
            orderId = PayConfig.orderDetail.getOrderId();
        }

        // 卡加密类型
        encryptType = cardInfo.encType;
        // 卡号
        cardNumber = cardInfo.cardNo;
        tokenId = kcSignMsg.tokenId;

    }

    /**
     * The activity is the click listener for both buttons and for the five edits that onClick
     * routes to list or password dialogs.
     */
    @Override
    protected final void bindListeners() {
        smsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idTypeEdit.setOnClickListener(this);
        sexEdit.setOnClickListener(this);
        cvvEdit.setOnClickListener(this);
        cardPasswordEdit.setOnClickListener(this);
        expiryEdit.setOnClickListener(this);

    }

    /**
     * Dispatches on view id. ID, CE and IS open list dialogs built from PayUtils, whose listener
     * objects receive this activity. CV and CP open a PasswordDialog bound to their edit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.peEtID) {
            new AlertDialog.Builder(this)
                    .setTitle(StringIds.selece_card_type)
                    .setItems(PayUtils.getCertTypeNames(), new BankTypeListener(this))
                    .show();
        } else if (id == IdRes.peEtCE) {
            new AlertDialog.Builder(this)
                    .setTitle(StringIds.card_allow_month)
                    .setItems(PayUtils.getMonthNumbers(), new ExpiryYearListener(this))
                    .show();
        } else if (id == IdRes.peEtCV) {
            new PasswordDialog(this, cvvEdit, getString(StringIds.import_card_safenum));
        } else if (id == IdRes.peEtCP) {
            new PasswordDialog(this, cardPasswordEdit, getString(StringIds.import_bank_pass));
        } else if (id == IdRes.peEtIS) {
            new AlertDialog.Builder(this)
                    .setItems(PayUtils.getGenderNames(), new BankSelectListener(this))
                    .show();
        } else if (id == IdRes.peBtnMP) {
            LoadingDialog dialog = new LoadingDialog(smsButton);
            dialog.start();

            PayContext payContext = new PayContext();
            payContext.context = context;
            payContext.params = extraFields;
            // The SMS request posts extraFields to the sign path on the secondary host and passes
            // the loading dialog to its callback.
            payContext.url = PayConfig.secondaryPayHost.concat(PayConfig.quickPaySignPath);
            payContext.parser = new SignPayParser();
            startLoad(payContext, new QuickBankCallback(this, dialog), false);

        } else if (id == IdRes.peBtnSubmit) {
            // Nothing is sent when a required field is empty; validateInputs has already shown
            // why.
            if (validateInputs()) {
                PayContext payContext = new PayContext();
                payContext.context = context;
                // buildSignParams is called only after validateInputs has rebuilt signData,
                // because it encrypts that field in place.
                payContext.params = buildSignParams();
                payContext.url = PayConfig.secondaryPayHost.concat(PayConfig.quickPayReverifyPath);
                // Submit posts to the reverify path, with a different parser and handler from the
                // SMS request.
                payContext.parser = new SignPayMessageParser();
                startLoad(payContext, new QuickBankResponseHandler(this), false);
            }
        }
    }

}
