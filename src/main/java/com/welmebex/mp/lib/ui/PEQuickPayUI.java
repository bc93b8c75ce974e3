/*
 * Runs a quick card payment screen. It shows only the input rows named by the verification item
 * codes in the intent, gathers their values into a pipe-separated payData string, and sends either
 * an SMS code request or the final payment request. initData reads the card and the item codes and
 * picks the merchant and order ids. initViews, which depends on those fields and on
 * PayConfig.orderDetail, builds the rows and pre-fills masked real-name data, and bindListeners
 * routes clicks to onClick. Each send button first calls validateInput, which rebuilds payData
 * from the current field text; the submit path then encrypts it in buildSubmitParams. The SMS and
 * payment requests built here each carry a v_mac from PayUtils.encodeWithDefaultKey over their
 * concatenated values.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmebex.mp.R;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.xml.PayParser;
import com.welmebex.mp.lib.xml.SendResultParser;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.CurrencySymbols;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.lib.views.PasswordDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Corresponding interface class view: Upload credit card quick payment information
 */
public class PEQuickPayUI extends BaseUI {
    
    private EditText etCardNo;
    private EditText etCardNumber;
    private EditText etCardType;
    EditText etIdType;
    EditText etIdNumber;
    EditText etExpiry;
    private EditText etCvv;
    private EditText etCardPassword;
    EditText etMobile;
    EditText etHolderName;
    private EditText etUserInfo;
    private EditText etAccountArea;
    EditText etSex;
    private EditText etEmail;
    private EditText etAccountPassword;
    private EditText etSmsCode;
    
    private Button btnSendSms;
    private Button btnSubmit;
    
    private TextView tvOrderNumber;
    private TextView tvOrderName;
    private TextView tvOrderCount;
    
    private LinearLayout lyOrderName;
    
    /**
     * Unmasked values behind the masked text in the ID number, holder name and mobile fields.
     * validateInput sends these whenever the field text still contains "*". fullIdNumber and
     * fullHolderName are set from orderDetail in initViews when verify flag "7" is present.
     */
    private String fullIdNumber = null;
    private String fullHolderName = null;
    private String fullMobile;
    
    /**
     * Created in initViews only under verify flag "7". Each is attached to its field only when the
     * matching full value is non-empty.
     */
    TextWatcher idNumberWatcher;
    TextWatcher holderNameWatcher;
    TextWatcher mobileWatcher;
    
    /**
     * Row containers toggled by initViews. Each row is hidden or shown according to quickPayItems,
     * and the card number row is shown only when cardInfo is present.
     */
    private LinearLayout lyCardNumber;
    private LinearLayout lyCardType;
    private LinearLayout lyIdType;
    private LinearLayout lyIdNumber;
    private LinearLayout lyExpiry;
    private LinearLayout lyCvv;
    private LinearLayout lyCardPassword;
    private LinearLayout lyMobile;
    private LinearLayout lyHolderName;
    private LinearLayout lyUserInfo;
    private LinearLayout lyAccountArea;
    private LinearLayout lySex;
    private LinearLayout lyEmail;
    private LinearLayout lyAccountPassword;
    private LinearLayout lySmsCode;
    
    /** 快捷付款验证项 */
    private String[] quickPayItems;
    
    /**
     * Codes sent in payData for CE, ID and IS in place of the text that the picker fields show.
     * idType starts from orderDetail in initViews.
     */
    protected String expiryDate;
    protected String idType;
    protected String sexCode;
    
    /**
     * Set to true by buildSubmitParams when preAuthService is "1".
     */
    private boolean isSimpleMode = false;
    
    /**
     * Card passed in the intent. Its cardNo is sent unmasked as v_cardno, and its encType as
     * v_enctype.
     */
    private CardInfo cardInfo;
    
    /**
     * Request values kept between steps. merchantId and orderId come from initData, cardNo from
     * initViews, phoneNumber from the SMS click, and payData and smsCode from validateInput and
     * the submit click.
     */
    private String phoneNumber;
    private String merchantId;
    private String orderId;
    private String cardNo;
    private String encType;
    private String payData;
    private String smsCode;
    
    /**
     * 按行读取输入流为字符串
     */
    public static String readStream(InputStream stream) {
        // Decodes with the platform default charset and appends "\n" after every line, so the two
        // lines "a" and "b" give "a\nb\n". A read error is printed, and whatever was read so far
        // is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return builder.toString();
    }
    
    /**
     * 校验验证项并拼接支付数据
     */
    private boolean validateInput(boolean forSms) {
        // valid starts true and any failed check clears it, so the result is true only if every
        // listed item passed.
        boolean valid = true;
        StringBuffer buffer = new StringBuffer();
        // Builds payData as "KEY=value|" pairs in the order of quickPayItems, so the server
        // receives fields in the order it listed them (in simple mode the real-name items follow
        // them, from the block after the loop). Validation does not stop at the first empty
        // field: each empty field shows its own toast and only clears valid.
        for (String item : quickPayItems) {
            // Start offset of this item's text, used at the end of the loop body to drop that text
            // again in simple mode.
            int itemStart = buffer.length();
            if ("CN".equals(item)) {
                // CN and CT come from cardInfo, not from the screen, and are never checked for
                // emptiness.
                buffer.append("CN=").append(cardInfo.cardNo.toString().trim()).append("|");
            } else if ("CT".equals(item)) {
                buffer.append("CT=").append(cardInfo.cardType).append("|");
            } else if ("ID".equals(item)) {
                // The check reads the visible type name, but what goes into payData is the idType
                // code.
                if (TextUtils.isEmpty(etIdType.getText().toString().trim())) {
                    showToast(getString(R.string.paper_typ_no_empty));
                    valid = false;
                } else {
                    buffer.append("ID=").append(idType).append("|");
                }
            } else if ("IN".equals(item)) {
                // A "*" in the field means it still shows the masked value filled in by initViews,
                // so the unmasked number kept in fullIdNumber is sent instead of the text.
                if (etIdNumber.getText().toString().contains("*")) {
                    buffer.append("IN=").append(fullIdNumber).append("|");
                } else if (TextUtils.isEmpty(etIdNumber.getText().toString().trim())) {
                    showToast(getString(R.string.paper_number_no_empty));
                    valid = false;
                } else {
                    // An ID number that fails the format check ends the loop at once, so later
                    // items are neither checked nor appended and payData holds only the items
                    // before it.
                    if (!FieldValidator.isValidIdCard(etIdNumber.getText().toString().trim())) {
                        showToast(getString(R.string.import_success_idcard));
                        valid = false;
                        break;
                    }
                    buffer.append("IN=").append(etIdNumber.getText().toString().trim()).append("|");
                }
            } else if ("CE".equals(item)) {
                if (TextUtils.isEmpty(etExpiry.getText().toString().trim())) {
                    showToast(getString(R.string.card_date_no_empty));
                    valid = false;
                } else {
                    // expiryDate holds the value chosen in the picker. The text of etExpiry only
                    // has to be non-empty.
                    buffer.append("CE=").append(expiryDate).append("|");
                }
            } else if ("CV".equals(item)) {
                if (TextUtils.isEmpty(etCvv.getText().toString().trim())) {
                    showToast(getString(R.string.card_cvv2_no_empty));
                    valid = false;
                } else {
                    buffer.append("CV=").append(etCvv.getText().toString().trim()).append("|");
                }
            } else if ("CP".equals(item)) {
                if (TextUtils.isEmpty(etCardPassword.getText().toString().trim())) {
                    showToast(getString(R.string.card_password_no_empty));
                    valid = false;
                } else {
                    buffer.append("CP=").append(etCardPassword.getText().toString().trim()).append("|");
                }
            } else if ("MN".equals(item)) {
                // Same masking rule as the ID number: text containing "*" sends fullMobile
                // rather than the field contents.
                if (etMobile.getText().toString().contains("*")) {
                    buffer.append("MN=").append(fullMobile).append("|");
                } else if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    showToast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    valid = false;
                } else {
                    buffer.append("MN=").append(etMobile.getText().toString().trim()).append("|");
                }
            } else if ("CH".equals(item)) {
                if (TextUtils.isEmpty(etHolderName.getText().toString().trim())) {
                    showToast(getString(R.string.name_no_empty));
                    valid = false;
                } else {
                    // Same masking rule as the ID number; the name goes URL-encoded.
                    String holderName = etHolderName.getText().toString().trim();
                    buffer.append("CH=").append(URLEncoder.encode(holderName.contains("*") ? fullHolderName : holderName)).append("|");
                }
            } else if ("CD".equals(item)) {
                if (TextUtils.isEmpty(etAccountArea.getText().toString().trim())) {
                    showToast(getString(R.string.account_area_no_empty));
                    valid = false;
                } else {
                    buffer.append("CD=").append(etAccountArea.getText().toString().trim()).append("|");
                }
            } else if ("IS".equals(item)) {
                if (TextUtils.isEmpty(etSex.getText().toString().trim())) {
                    showToast(getString(R.string.sex_no_empty));
                    valid = false;
                } else {
                    buffer.append("IS=").append(sexCode).append("|");
                }
            } else if ("EM".equals(item)) {
                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    showToast(getString(R.string.email_no_empty));
                    valid = false;
                } else {
                    buffer.append("EM=").append(etEmail.getText().toString().trim()).append("|");
                }
            } else if ("UP".equals(item)) {
                if (TextUtils.isEmpty(etAccountPassword.getText().toString().trim())) {
                    showToast(getString(R.string.account_password_no_empty));
                    valid = false;
                } else {
                    buffer.append("UP=").append(etAccountPassword.getText().toString().trim()).append("|");
                }
            } else if ("MP".equals(item) && !forSms) {
                // MP is checked only on the submit path. For the SMS request (forSms true) the
                // code is not known yet, so the item is skipped and adds nothing to payData.
                if (TextUtils.isEmpty(etSmsCode.getText().toString().trim())) {
                    showToast(getString(R.string.sms_no_empty));
                    valid = false;
                } else {
                    // smsCode is stored here as well, though the submit click reads the field
                    // again.
                    smsCode = etSmsCode.getText().toString().trim();
                    buffer.append("MP=").append(etSmsCode.getText().toString().trim()).append("|");
                }
            }
            // In simple mode the block below sends MN, ID, IN and CH once, with their full values
            if (PayConfig.fsMessage.preAuthService.equals("1") && Arrays.asList("MN", "ID", "IN", "CH").contains(item)) {
                // Truncating to itemStart removes whatever this item appended, e.g. buffer
                // "CN=6222|" of length 8 plus "MN=138|" goes back to "CN=6222|". Any toast already
                // shown and a cleared valid flag stay in effect.
                buffer.setLength(itemStart);
            }
        }
        
        // 实名信息始终附加
        if (PayConfig.fsMessage.preAuthService.equals("1")) {
            // These four pairs are appended without emptiness checks, whether or not quickPayItems
            // lists them. A field that still shows "*" sends its full value, and here CH is
            // appended without URL encoding, unlike in the loop.
            if (etMobile.getText().toString().trim().contains("*")) {
                buffer.append("MN=").append(fullMobile).append("|");
            } else {
                buffer.append("MN=").append(etMobile.getText().toString().trim()).append("|");
            }
            // ID sends the stored idType code, never the picker text.
            buffer.append("ID=").append(idType).append("|");
            if (etIdNumber.getText().toString().trim().contains("*")) {
                buffer.append("IN=").append(fullIdNumber).append("|");
            } else {
                buffer.append("IN=").append(etIdNumber.getText().toString().trim()).append("|");
            }
            if (etHolderName.getText().toString().trim().contains("*")) {
                buffer.append("CH=").append(fullHolderName).append("|");
            } else {
                buffer.append("CH=").append(etHolderName.getText().toString().trim()).append("|");
            }
        }
        // payData is assigned even when valid is false, so callers must check the return value
        // before using it.
        payData = buffer.toString();
        if (buffer.length() != 0) {
            // Drops the trailing separator, so "CN=6222|MN=138|" becomes "CN=6222|MN=138". An
            // empty buffer leaves payData as the empty string.
            buffer.deleteCharAt(buffer.lastIndexOf("|"));
            payData = buffer.toString();
        }
        return valid;
    }
    
    @Override
    protected final void initData() {
        setContentView(R.layout.payease_ui_mp_quick_kt);
        // Both extras may be absent. A null cardInfo skips all of the setup below, and a null
        // quickPayItems becomes { "MN" }.
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        // quickzfs carries the verification item codes, such as "CN", "MN" or "MP", that decide
        // which rows initViews shows and which pairs validateInput builds.
        quickPayItems = getIntent().getStringArrayExtra("quickzfs");
        
        if (cardInfo != null) {
            cardInfo.toString();
            if (quickPayItems == null) {
                quickPayItems = (String[]) org.apache.commons.lang.ArrayUtils.add(quickPayItems, "MN");
            }
            // Merchant and order ids come from orderDetail when it is set, and otherwise from the
            // top-level PayConfig values.
            if (PayConfig.orderDetail == null) {
                merchantId = PayConfig.merchantCode;
                orderId = PayConfig.orderId;
            } else {
                merchantId = PayConfig.orderDetail.getMerchantId();
                orderId = PayConfig.orderDetail.getOrderId();
            }
            encType = cardInfo.encType;
        }
    }
    
    @Override
    protected final void initViews() {
        etCardNo = (EditText) findViewById(R.id.etPECardNo);
        
        /** 标题 */
        findViewById(R.id.peLyOrderCount); // 订单总金额
        findViewById(R.id.peLyOrderNumber); // 订单号
        findViewById(R.id.peLyOrderName); // 订单名称
        
        lyCardNumber = (LinearLayout) findViewById(R.id.peLyCN);
        lyCardType = (LinearLayout) findViewById(R.id.peLyCT);
        lyIdType = (LinearLayout) findViewById(R.id.peLyID);
        lyIdNumber = (LinearLayout) findViewById(R.id.peLyIN);
        lyExpiry = (LinearLayout) findViewById(R.id.peLyCE);
        lyCvv = (LinearLayout) findViewById(R.id.peLyCV);
        lyCardPassword = (LinearLayout) findViewById(R.id.peLyCP);
        lyMobile = (LinearLayout) findViewById(R.id.peLyMN);
        lyHolderName = (LinearLayout) findViewById(R.id.peLyCH);
        lyUserInfo = (LinearLayout) findViewById(R.id.peLyUI);
        lyAccountArea = (LinearLayout) findViewById(R.id.peLyCD);
        lySex = (LinearLayout) findViewById(R.id.peLyIS);
        lyEmail = (LinearLayout) findViewById(R.id.peLyEM);
        lyAccountPassword = (LinearLayout) findViewById(R.id.peLyUP);
        lySmsCode = (LinearLayout) findViewById(R.id.peRlMP);
        
        /** 默认隐藏可选项 */
        lyCardNumber.setVisibility(View.GONE);
        // All optional rows start hidden, and the loop below shows again those listed in
        // quickPayItems.
        lyCardType.setVisibility(View.GONE);
        lyExpiry.setVisibility(View.GONE);
        lyCvv.setVisibility(View.GONE);
        lyCardPassword.setVisibility(View.GONE);
        lyUserInfo.setVisibility(View.GONE);
        lyAccountArea.setVisibility(View.GONE);
        lySex.setVisibility(View.GONE);
        lyEmail.setVisibility(View.GONE);
        lyAccountPassword.setVisibility(View.GONE);
        
        // Outside simple mode the real-name rows start hidden too. In simple mode they stay
        // visible, because validateInput always sends those values.
        if (!PayConfig.fsMessage.preAuthService.equals("1")) {
            lyHolderName.setVisibility(View.GONE);
            lyIdType.setVisibility(View.GONE);
            lyIdNumber.setVisibility(View.GONE);
        }
        
        etCardNumber = (EditText) findViewById(R.id.peEtCN);
        etCardType = (EditText) findViewById(R.id.peEtCT);
        etIdType = (EditText) findViewById(R.id.peEtID);
        etIdNumber = (EditText) findViewById(R.id.peEtIN);
        etExpiry = (EditText) findViewById(R.id.peEtCE);
        etCvv = (EditText) findViewById(R.id.peEtCV);
        // Masks the characters of the CVV and of the card password as they are typed.
        etCvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etCardPassword = (EditText) findViewById(R.id.peEtCP);
        etCardPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etMobile = (EditText) findViewById(R.id.peEtMN);
        etHolderName = (EditText) findViewById(R.id.peEtCH);
        etUserInfo = (EditText) findViewById(R.id.peEtUI);
        etAccountArea = (EditText) findViewById(R.id.peEtCD);
        etSex = (EditText) findViewById(R.id.peEtIS);
        etEmail = (EditText) findViewById(R.id.peEtEM);
        etAccountPassword = (EditText) findViewById(R.id.peEtUP);
        etSmsCode = (EditText) findViewById(R.id.peEtMP);
        
        btnSendSms = (Button) findViewById(R.id.peBtnMP);
        btnSubmit = (Button) findViewById(R.id.peBtnSubmit);
        
        tvOrderNumber = (TextView) findViewById(R.id.peEtOrderNumber);
        tvOrderName = (TextView) findViewById(R.id.peEtOrderName);
        tvOrderCount = (TextView) findViewById(R.id.peEtOrderCount);
        
        lyOrderName = (LinearLayout) findViewById(R.id.peLyOrderName);
        
        // Reads orderDetail without a null check, unlike initData, so this screen needs a
        // detail to be set before it is shown.
        idType = PayConfig.orderDetail.getIdType();
        
        // Reached only when initData found no cardInfo, since initData otherwise replaces a null
        // array. The item list then falls back to the mobile number only.
        if (quickPayItems == null) {
            org.apache.commons.lang.ArrayUtils.add(quickPayItems, "MN");
            quickPayItems = new String[] { "MN" };
        }
        /** 根据验证项显示输入框 */
        for (String item : quickPayItems) {
            // CN is handled after the loop from cardInfo, and UI has no visible row.
            if ("CN".equals(item)) {
                // 卡号 稍后单独显示
                
            } else if ("CT".equals(item)) {
                // 卡类型
                etCardType.setText(cardInfo.cardType);
                // CT's text is filled in, but its row stays hidden; validateInput sends the value
                // from cardInfo.
                lyCardType.setVisibility(View.GONE);
            } else if ("ID".equals(item)) {
                // 证件类型 可选
                lyIdType.setVisibility(View.VISIBLE);
                // Shows the name for the orderDetail ID type code. The verify-flag block below may
                // set this text again.
                etIdType.setText(PayUtils.getCertTypeName(PayConfig.orderDetail.getIdType()));
                
            } else if ("IN".equals(item)) {
                // 证件号
                lyIdNumber.setVisibility(View.VISIBLE);
                
            } else if ("CE".equals(item)) {
                // 有效期
                lyExpiry.setVisibility(View.VISIBLE);
                
            } else if ("CV".equals(item)) {
                // 安全码
                lyCvv.setVisibility(View.VISIBLE);
                
            } else if ("CP".equals(item)) {
                // 银行卡密码
                lyCardPassword.setVisibility(View.VISIBLE);
                
            } else if ("MN".equals(item)) {
                // 手机号
                lyMobile.setVisibility(View.VISIBLE);
                
            } else if ("CH".equals(item)) {
                // 持卡人名
                lyHolderName.setVisibility(View.VISIBLE);
                
            } else if ("UI".equals(item)) {
                // 网银用户名 不显示
                
            } else if ("CD".equals(item)) {
                // 开户地
                lyAccountArea.setVisibility(View.VISIBLE);
            } else if ("IS".equals(item)) {
                // 性别
                lySex.setVisibility(View.VISIBLE);
            } else if ("EM".equals(item)) {
                // E-mail
                lyEmail.setVisibility(View.VISIBLE);
            } else if ("UP".equals(item)) {
                // 网银密码
                lyAccountPassword.setVisibility(View.VISIBLE);
            } else if ("MP".equals(item)) {
                // 手机交易短信验证码
                lySmsCode.setVisibility(View.VISIBLE);
            }
        }
        
        // The amount is shown as the currency symbol directly followed by the amount text, with no
        // space between them.
        tvOrderNumber.setText(PayConfig.orderDetail.getOrderId()); // 订单号码
        tvOrderCount.setText(CurrencySymbols.getCurrencySymbol(PayConfig.orderDetail.getCurrency())
                + PayConfig.orderDetail.getAmount()); // 订单金额
        // 获取订单名称，标志为“0”时不显示
        try {
            // Any exception here, such as a null flag, hides the name row instead of stopping the
            // screen. An empty product name falls back to the product description.
            if (PayConfig.orderDetail.getProductNameFlag().equals("0")) {
                lyOrderName.setVisibility(View.GONE);
            } else {
                String orderName = PayConfig.orderDetail.getProductName();
                
                if (orderName != null && !orderName.isEmpty() && orderName.length() > 0) {
                    tvOrderName.setText(orderName); // 商品名称
                } else {
                    tvOrderName.setText(PayConfig.orderDetail.getProductDescription()); // 商品描述
                }
            }
        } catch (Exception ex) {
            lyOrderName.setVisibility(View.GONE);
            ex.printStackTrace();
        }
        
        // Verify flag "7" pre-fills the real-name fields. The raw values are kept in the full*
        // fields, and the masked text is shown so that validateInput can tell the user has not
        // edited them.
        if (PayConfig.orderDetail.getVerifyFlags().contains("7")) {
            
            fullIdNumber = PayConfig.orderDetail.getIdNumber();
            fullHolderName = PayConfig.orderDetail.getHolderName();
            
            etIdNumber.setText(PayUtils.maskIdNumber(PayConfig.orderDetail.getIdNumber()));
            etHolderName.setText(PayUtils.maskFirstCharacter(PayConfig.orderDetail.getHolderName()));
            // The masked text set just above is what validateInput checks for "*" before sending
            // fullIdNumber or fullHolderName.
            String idTypeCode = PayConfig.orderDetail.getIdType();
            // ID type codes "01" to "05" map to index 0 to 4 of getCertTypeNames(). Any other code
            // leaves the field text as set earlier.
            if (idTypeCode.equals("01")) {
                etIdType.setText(PayUtils.getCertTypeNames()[0]);
            } else if (idTypeCode.equals("02")) {
                etIdType.setText(PayUtils.getCertTypeNames()[1]);
            } else if (idTypeCode.equals("03")) {
                etIdType.setText(PayUtils.getCertTypeNames()[2]);
            } else if (idTypeCode.equals("04")) {
                etIdType.setText(PayUtils.getCertTypeNames()[3]);
            } else if (idTypeCode.equals("05")) {
                etIdType.setText(PayUtils.getCertTypeNames()[4]);
            }
            
            // All three watchers are created here, but each is attached below only when its full
            // value is present.
            idNumberWatcher = new QuickPayCardWatcher(this);
            
            holderNameWatcher = new QuickPayNameWatcher(this);
            
            mobileWatcher = new QuickPayPhoneWatcher(this);
            
            if (fullHolderName != null && fullHolderName.length() > 0) {
                etHolderName.addTextChangedListener(holderNameWatcher);
            }
            
            if (fullIdNumber != null && fullIdNumber.length() > 0) {
                etIdNumber.addTextChangedListener(idNumberWatcher);
            }
            
            // fullMobile is never assigned in this class, so this check stays false unless
            // something else sets the field.
            if (fullMobile != null && fullMobile.length() > 0) {
                etMobile.addTextChangedListener(mobileWatcher);
            }
            
        }
        
        // The full card number goes into cardNo for the request parameters. Only the masked form
        // is shown, in the card number row.
        if (cardInfo != null) {
            cardNo = cardInfo.cardNo;
            lyCardNumber.setVisibility(View.VISIBLE);
            etCardNumber.setText(PayUtils.maskCardNumber(cardInfo.cardNo));
        }
    }
    
    @Override
    protected final void hideBackButton() {
    }
    
    @Override
    protected final void bindListeners() {
        // The activity handles clicks for both buttons and for five picker or secret fields, and
        // onClick tells them apart by view id.
        btnSendSms.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        
        etIdType.setOnClickListener(this);
        etExpiry.setOnClickListener(this);
        etCardPassword.setOnClickListener(this);
        etCvv.setOnClickListener(this);
        etSex.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.peEtID) { // 证件类型
            // The chosen item is handled by QuickPayTypeListener. Expiry and sex below follow the
            // same pattern with their own listeners.
            new AlertDialog.Builder(this).setTitle(getString(R.string.selece_card_type))
                    .setItems(PayUtils.getCertTypeNames(), new QuickPayTypeListener(this)).show();
            
        } else if (vId == R.id.peEtCE) { // 有效期
            new AlertDialog.Builder(this).setTitle(getString(R.string.card_allow_month))
                    .setItems(PayUtils.getMonthNumbers(), new QuickPayExpiryListener(this)).show();
            
        } else if (vId == R.id.peEtCV) { // CVV2
            // Each PasswordDialog is given the field it fills and a prompt string.
            new PasswordDialog(this, etCvv, getString(R.string.import_card_safenum));
            
        } else if (vId == R.id.peEtCP) { // 银行卡密码
            new PasswordDialog(PEQuickPayUI.this, etCardPassword, getString(R.string.import_bank_pass));
            
        } else if (vId == R.id.peEtIS) { // 性别
            new AlertDialog.Builder(this).setItems(PayUtils.getGenderNames(), new QuickPayBankListener(this)).show();
        } else if (vId == R.id.peBtnMP) { // 短信
            
            // forSms true skips the MP item, so the code can be requested before it is typed.
            // Every other listed item must already be filled.
            if (validateInput(true)) {
                
                // Spaces are stripped, so "138 0000 0000" becomes "13800000000".
                this.phoneNumber = etMobile.getText().toString().trim().replaceAll(" ", ""); // 获取手机号中间有空格去除
                final LoadingDialog loadingDialog = new LoadingDialog(btnSendSms);
                loadingDialog.start();
                
                final PayContext payContext = new PayContext();
                
                payContext.context = context;
                
                // A non-empty first element in the isBvs extra switches this button from an SMS
                // send to QuickPayQueryTask. A missing or empty array, or a null or empty first
                // element, keeps the SMS path.
                String[] isBvs = (String[]) getIntent().getExtras().get("isBvs");
                boolean hasContent = false;
                if ((isBvs != null) && (isBvs.length > 0)) {
                    String content = isBvs[0];
                    
                    if ((content == null) || (content.isEmpty()) || (content.length() <= 0)) {
                        hasContent = false;
                    } else {
                        hasContent = true;
                    }
                }
                
                if (!hasContent) {
                    payContext.parser = new SendResultParser();
                    // 组装请求的url参数
                    
                    HashMap params = new HashMap();
                    params.put("v_mid", this.merchantId); // 商家号
                    params.put("v_oid", this.orderId); // 订单号
                    params.put("v_phone", this.phoneNumber); // 手机号
                    // The MAC input is merchantId, orderId and phoneNumber joined with no
                    // separator, e.g. "M1", "O2" and "13800000000" give "M1O213800000000".
                    // String.valueOf writes a null merchantId as "null".
                    String mac = PayUtils
                            .encodeWithDefaultKey(new StringBuilder(String.valueOf(this.merchantId)).append(this.orderId)
                                    .append(this.phoneNumber).toString());
                    params.put("v_mac", mac);
                    payContext.params = params;
                    payContext.url = PayConfig.secondaryPayHost.concat(PayConfig.quickPayPaySendPath);
                    
                    // QuickPaySmsHandler receives the loading dialog started above.
                    startLoad(payContext, new QuickPaySmsHandler(this, loadingDialog), false);
                } else {
                    new QuickPayQueryTask(this).execute(new Void[] {});
                }
            }
            
        } else if (vId == R.id.peBtnSubmit) { // 提交
            if (validateInput(false)) {
                smsCode = "test";
                smsCode = etSmsCode.getText().toString().trim();
                // The code is required here whether or not quickPayItems lists MP.
                if (TextUtils.isEmpty(smsCode)) {
                    showToast(getString(R.string.import_sms_code));
                } else {
                    
                    String editTextPhone = etMobile.getText().toString().trim();
                    // The phone check reads the raw field text, and runs only after validateInput
                    // has passed.
                    if (!FieldValidator.isValidPhone(editTextPhone)) {
                        showToast(getString(R.string.please_import_sms));
                        return;
                    }
                    PayContext payContext = new PayContext();
                    payContext.context = context;
                    // buildSubmitParams must run after validateInput in the same click. It
                    // encrypts the payData that validateInput has just rebuilt and overwrites the
                    // field with the result.
                    payContext.params = buildSubmitParams();
                    payContext.url = PayConfig.secondaryPayHost.concat(PayConfig.quickPayPayPath);
                    payContext.parser = new PayParser();
                    startLoad(payContext, new QuickPayResultHandler(this), false);
                }
            }
        }
        
    }
    
    /**
     * 组装提交支付的参数
     */
    private HashMap buildSubmitParams() {
        // infoEncType selects how payData is sent: "0" sends it as is, "1" encrypts it with
        // PayUtils.encryptWithCert, and "2" URL-encodes it as GBK and then applies encryptDes. The same
        // code is sent as v_infoenctype.
        String infoEncType = PayConfig.apiVersion;
        
        if (PayConfig.fsMessage.preAuthService.equals("1")) {
            isSimpleMode = true;
        }
        
        // Codes other than "0", "1" and "2" leave payData as built.
        if (!"0".equals(infoEncType)) {
            if ("1".equals(infoEncType)) {
                payData = PayUtils.encryptWithCert(this, payData);
            } else if ("2".equals(infoEncType)) {
                try {
                    // GBK URL encoding comes before DES. If encoding throws, the exception is
                    // printed and payData keeps its plain value.
                    payData = PayUtils.encryptDes(URLEncoder.encode(payData, "gbk"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }
        /** prepare for submit parameters */
        HashMap params = new HashMap();
        // cardNo goes in unmasked, and payData at this point is in its encrypted form.
        params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        params.put("v_cardno", cardNo);
        params.put("v_enctype", encType);
        params.put("v_paydata", payData);
        params.put("v_smscode", smsCode);
        params.put("v_infoenctype", infoEncType);
        // The MAC input joins merchantId, orderId, cardNo, encType, the encrypted payData and
        // smsCode in that order, with no separators. v_infoenctype is sent but is not part of it.
        String mac = PayUtils
                .encodeWithDefaultKey(new StringBuilder(String.valueOf(merchantId)).append(orderId)
                        .append(cardNo).append(encType)
                        .append(payData).append(smsCode).toString());
        params.put("v_mac", mac);
        return params;
    }
    
    /**
     * 组装卡信息验证的参数
     */
    final HashMap buildSmsParams() {
        HashMap map = new HashMap();
        // Works on a local copy, so the payData field keeps its plain value.
        String cardData = payData;
        // The comparisons are between constants: the outer test is always true and so is the first
        // inner one. cardData therefore always goes through encryptWithCert, and the DES branch
        // never runs.
        if (!(("0").equals("1"))) {
            if (("1").equals("1")) {
                cardData = PayUtils.encryptWithCert(this, cardData);
            } else if (("2").equals("1")) {
                try {
                    cardData = PayUtils.encryptDes(URLEncoder.encode(cardData, "gbk"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // ACCESS_NETWORK carries the bank verification URL inside the same map as the request
        // values.
        map.put("ACCESS_NETWORK", "" + PayConfig.secondaryPayHost + PayConfig.quickPayBankVerifyPath);
        map.put("v_mid", merchantId);
        map.put("v_oid", orderId);
        map.put("v_cardno", cardNo);
        // The fixed "1" and "0" match the constant encryption above and appear again in the MAC.
        map.put("v_infoenctype", "1");
        map.put("v_verifydata", cardData);
        map.put("v_enctype", "0");
        // The MAC input order is merchantId, orderId, cardNo, "0", cardData, "1", with no
        // separators.
        String mac = PayUtils
                .encodeWithDefaultKey(new StringBuilder(String.valueOf(merchantId)).append(orderId)
                        .append(cardNo).append("0")
                        .append(cardData).append("1").toString());
        map.put("v_mac", mac);
        return map;
    }
    
}
