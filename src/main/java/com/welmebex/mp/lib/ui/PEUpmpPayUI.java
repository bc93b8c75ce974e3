/*
 * Runs a card payment screen that shows only the input rows named by a list of field codes and
 * sends either an SMS code request or the final pay request. initData sets the layout and reads
 * the card record and the field codes from the intent, so it must run before initViews, which
 * looks up views in that layout and dereferences both values. initViews also fills rows from
 * PayConfig.orderDetail and, for pay mode "7", shows a masked name and ID number while keeping the
 * unmasked values for submit. onClick opens pickers and PIN dialogs, posts the phone-number SMS
 * request, or checks the visible rows with validateInputs and posts the full pay request with a
 * MAC and encrypted card secrets.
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

public class PEUpmpPayUI extends BaseUI {
    private TextView orderNumberView;
    private TextView orderNameView;
    private TextView orderCountView;
    private LinearLayout orderNameLayout;
    private EditText cardNumberInput;
    /**
     * Package-private, unlike most view fields here; idTypeInput shows either the raw ID type code
     * or a display name, never what is sent as v_idtype.
     */
    EditText idTypeInput;
    EditText idNumberInput;
    EditText expiryInput;
    private EditText cvvInput;
    private EditText cardPasswordInput;
    private EditText phoneInput;
    EditText nameInput;
    private EditText smsInput;
    private Button smsButton;
    private Button submitButton;
    /**
     * Unmasked ID number and holder name, set only under pay mode "7"; submit sends them whenever
     * the field text still contains '*'.
     */
    private String savedIdNumber;
    private String savedName;
    /**
     * Only read in this class, at submit, as the plain value passed to encrypt for v_card_expire;
     * the text of expiryInput is not sent.
     */
    protected String expiryDateValue;
    /**
     * Raw ID type from the order detail; it is what submit sends as v_idtype.
     */
    protected String defaultIdType;

    private LinearLayout cardNumberLayout;
    private LinearLayout idTypeLayout;
    private LinearLayout idNumberLayout;
    private LinearLayout expiryLayout;
    private LinearLayout cvvLayout;
    private LinearLayout cardPasswordLayout;
    private LinearLayout phoneLayout;
    private LinearLayout nameLayout;
    private LinearLayout smsLayout;
    private CardInfo cardInfo;
    private String merchantId;
    private String orderId;
    /**
     * Field codes from the "zfs" intent extra; each of CN, ID, IN, CE, CV, CP, MN, CH and MP maps
     * to one row, and the order here is the order fields are checked.
     */
    private String[] paymentTypes;
    /**
     * Attached in initViews to the ID number and name fields respectively.
     */
    TextWatcher idNumberWatcher;
    TextWatcher nameWatcher;

    /**
     * Walks the field codes in order and stops at the first listed row whose trimmed text is
     * empty, showing that row's toast and returning false; whitespace alone counts as empty. Codes
     * not in the list are never checked, and unknown codes are ignored. For codes {"MN","MP"} with
     * a phone typed but no SMS code, the SMS toast shows and the result is false.
     */
    private boolean validateInputs() {
        for (String paymentType : paymentTypes) {
            if ("CN".equals(paymentType)) {
                continue; // Skip validation for card number
            } else if ("ID".equals(paymentType)) {
                if (TextUtils.isEmpty(idTypeInput.getText().toString().trim())) {
                    showToast(getString(StringIds.paper_typ_no_empty));
                    return false;
                }
            } else if ("IN".equals(paymentType)) {
                if (TextUtils.isEmpty(idNumberInput.getText().toString().trim())) {
                    showToast(getString(StringIds.paper_number_no_empty));
                    return false;
                }
            } else if ("CE".equals(paymentType)) {
                if (TextUtils.isEmpty(expiryInput.getText().toString().trim())) {
                    showToast(getString(StringIds.card_date_no_empty));
                    return false;
                }
            } else if ("CV".equals(paymentType)) {
                if (TextUtils.isEmpty(cvvInput.getText().toString().trim())) {
                    showToast(getString(StringIds.card_cvv2_no_empty));
                    return false;
                }
            } else if ("CP".equals(paymentType)) {
                if (TextUtils.isEmpty(cardPasswordInput.getText().toString().trim())) {
                    showToast(getString(StringIds.card_password_no_empty));
                    return false;
                }
            } else if ("MN".equals(paymentType)) {
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    showToast(getString(StringIds.tel_no_empty));
                    return false;
                }
            } else if ("CH".equals(paymentType)) {
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    showToast(getString(StringIds.name_no_empty));
                    return false;
                }
            } else if ("MP".equals(paymentType)) {
                if (TextUtils.isEmpty(smsInput.getText().toString().trim())) {
                    showToast(getString(StringIds.sms_no_empty));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected final void initViews() {
        cardNumberLayout = (LinearLayout) findViewById(IdRes.peLyCN);
        idTypeLayout = (LinearLayout) findViewById(IdRes.peLyID);
        idNumberLayout = (LinearLayout) findViewById(IdRes.peLyIN);
        expiryLayout = (LinearLayout) findViewById(IdRes.peLyCE);
        cvvLayout = (LinearLayout) findViewById(IdRes.peLyCV);
        cardPasswordLayout = (LinearLayout) findViewById(IdRes.peLyCP);
        phoneLayout = (LinearLayout) findViewById(IdRes.peLyMN);
        nameLayout = (LinearLayout) findViewById(IdRes.peLyCH);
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
        // CVV and card PIN fields display masked characters.
        cvvInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cardPasswordInput = (EditText) findViewById(IdRes.peEtCP);
        cardPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        phoneInput = (EditText) findViewById(IdRes.peEtMN);
        nameInput = (EditText) findViewById(IdRes.peEtCH);
        smsInput = (EditText) findViewById(IdRes.peEtMP);
        smsButton = (Button) findViewById(IdRes.peBtnMP);
        submitButton = (Button) findViewById(IdRes.peBtnSubmit);
        // Kept apart from idTypeInput, whose text may later become a display name.
        defaultIdType = PayConfig.orderDetail.getIdType();

        // The layout also serves PEUpmpPayVerifyUI, which shows these rows by default.
        idTypeLayout.setVisibility(View.GONE);
        idNumberLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.GONE);
        // The loop only makes rows visible, never hides them, and it must list the same codes
        // validateInputs checks, or a shown row could go unchecked or a hidden empty one block
        // submit.
        for (String paymentType : paymentTypes) {
            if ("CN".equals(paymentType)) {
                cardNumberLayout.setVisibility(View.VISIBLE);
                // Only the masked number is shown; submit sends the full cardInfo.cardNo.
                cardNumberInput.setText(PayUtils.maskCardNumber(cardInfo.cardNo));
            } else if ("ID".equals(paymentType)) {
                idTypeLayout.setVisibility(View.VISIBLE);
                idTypeInput.setText(PayConfig.orderDetail.getIdType());
            } else if ("IN".equals(paymentType)) {
                idNumberLayout.setVisibility(View.VISIBLE);
                idNumberInput.setText(PayConfig.orderDetail.getIdNumber());
            } else if ("CE".equals(paymentType)) {
                expiryLayout.setVisibility(View.VISIBLE);
            } else if ("CV".equals(paymentType)) {
                cvvLayout.setVisibility(View.VISIBLE);
            } else if ("CP".equals(paymentType)) {
                cardPasswordLayout.setVisibility(View.VISIBLE);
            } else if ("MN".equals(paymentType)) {
                phoneLayout.setVisibility(View.VISIBLE);
            } else if ("CH".equals(paymentType)) {
                nameLayout.setVisibility(View.VISIBLE);
                nameInput.setText(PayConfig.orderDetail.getHolderName());
            } else if ("MP".equals(paymentType)) {
                smsLayout.setVisibility(View.VISIBLE);
            }
        }

        orderNumberView.setText(PayConfig.orderDetail.getOrderNumber());
        // Currency symbol followed by the amount: if getCurrencySymbol returns "$" and the amount
        // is "12.50", the text is "$12.50".
        orderCountView.setText(new StringBuilder(String.valueOf(CurrencySymbols.getCurrencySymbol(PayConfig.orderDetail.getCurrency()))).append(PayConfig.orderDetail.getAmount()).toString());
        // Flag "0" hides the order-name row; otherwise the goods name is shown, falling back to
        // the default order name when it is null or empty. Any exception here, such as a null
        // flag, also hides the row.
        try {
            if (PayConfig.orderDetail.getOrderNameFlag().equals("0")) {
                orderNameLayout.setVisibility(View.GONE);
            } else {
                String goodsName = PayConfig.orderDetail.getGoodsName();
                if (goodsName == null || goodsName.isEmpty() || goodsName.length() <= 0) {
                    orderNameView.setText(PayConfig.orderDetail.getDefaultOrderName());
                } else {
                    orderNameView.setText(goodsName);
                }
            }
        } catch (Exception ex) {
            orderNameLayout.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // Overwrites the plain text set in the loop with masked values and keeps the originals for
        // submit. ID type codes "01" to "05" map to the first five cert type names; any other code
        // leaves the text the loop set.
        if (PayConfig.orderDetail.getPayModes().contains("7")) {
            nameInput.setText(PayUtils.maskFirstCharacter(PayConfig.orderDetail.getHolderName()));
            idNumberInput.setText(PayUtils.maskIdNumber(PayConfig.orderDetail.getIdNumber()));
            savedIdNumber = PayConfig.orderDetail.getIdNumber();
            savedName = PayConfig.orderDetail.getHolderName();

            String idType = PayConfig.orderDetail.getIdType();
            if (idType.equals("01")) {
                idTypeInput.setText(PayUtils.getCertTypeNames()[0]);
            } else if (idType.equals("02")) {
                idTypeInput.setText(PayUtils.getCertTypeNames()[1]);
            } else if (idType.equals("03")) {
                idTypeInput.setText(PayUtils.getCertTypeNames()[2]);
            } else if (idType.equals("04")) {
                idTypeInput.setText(PayUtils.getCertTypeNames()[3]);
            } else if (idType.equals("05")) {
                idTypeInput.setText(PayUtils.getCertTypeNames()[4]);
            }
        }

        // Listeners are added after every setText above, so the masking writes do not trigger
        // them.
        idNumberWatcher = new CardNumberWatcher(this);
        nameWatcher = new FieldClearWatcher(this);

        idNumberInput.addTextChangedListener(idNumberWatcher);
        nameInput.addTextChangedListener(nameWatcher);
    }

    @Override
    protected final void initData() {
        // Must come first: initViews calls findViewById against this layout.
        setContentView(LayoutIds.payease_ui_mp_upmp);
        // mid and oid from the card record go into both requests and both MAC strings.
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        if (cardInfo != null) {
            merchantId = cardInfo.mid;
            orderId = cardInfo.oid;
            new StringBuilder("PEUpmpPayUI---->").append(cardInfo.toString());
            paymentTypes = getIntent().getStringArrayExtra("zfs");
            if (paymentTypes == null) {
            }
        }
    }

    @Override
    protected final void hideBackButton() {
    }

    @Override
    protected final void bindListeners() {
        // Only these views react to clicks; card number, ID number, phone, name and SMS fields are
        // typed into directly.
        smsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idTypeInput.setOnClickListener(this);
        expiryInput.setOnClickListener(this);
        cvvInput.setOnClickListener(this);
        cardPasswordInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean readyToSend = true;
        int viewId = view.getId();

        // Seven ID types, index 0 preselected; the dialog cannot be cancelled, so a choice must be
        // made to close it.
        if (viewId == IdRes.peEtID) {
            String[] cardTypeOptions = {getString(StringIds.for_idcard), getString(StringIds.for_solider_card), getString(StringIds.for_passport),
                    getString(StringIds.for_hometown), getString(StringIds.for_taiwan), getString(StringIds.for_police),
                    getString(StringIds.for_soliderer)};
            new AlertDialog.Builder(this)
                    .setTitle(getString(StringIds.selece_card_type))
                    .setSingleChoiceItems(cardTypeOptions, 0, new OptionSelectListener(this, cardTypeOptions))
                    .setCancelable(false).show();
        } else if (viewId == IdRes.peEtCE) {
            // Month list from PayUtils; the chosen item goes to MonthSelectListener.
            new AlertDialog.Builder(this)
                    .setTitle(getString(StringIds.card_allow_month))
                    .setItems(PayUtils.getMonthNumbers(), new MonthSelectListener(this)).show();
        } else if (viewId == IdRes.peEtCV) {
            // CVV and PIN are typed through PasswordDialog, which is given the target field.
            new PasswordDialog(this, cvvInput, getString(StringIds.import_card_safenum));
        } else if (viewId == IdRes.peEtCP) {
            new PasswordDialog(this, cardPasswordInput, getString(StringIds.import_bank_pass));
        } else if (viewId == IdRes.peBtnMP) {
            // A phone number failing FieldValidator blocks the SMS request with a toast.
            if (!FieldValidator.isValidPhone(phoneInput.getText().toString().trim())) {
                showToast(getString(StringIds.please_import_sms));
                readyToSend = false;
            }
            if (readyToSend) {
                PayContext payContext = new PayContext();
                payContext.context = context;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("v_mid", merchantId);
                params.put("v_oid", orderId);
                String phone = phoneInput.getText().toString().trim();
                params.put("v_phone", phone);
                // MAC input is mid, oid and phone joined with no separator: mid "100", oid "A7",
                // phone "555" gives "100A7555".
                params.put("v_mac", PayUtils.encodeWithDefaultKey(new StringBuilder(String.valueOf(merchantId)).append(orderId).append(phone).toString()));

                payContext.params = params;
                // SMS requests go to the secondary host; the reply is parsed by SendYMessageParser
                // and handled by UpmpResultHandler.
                payContext.url = PayConfig.secondaryPayHost.concat(PayConfig.upmpSendPath);
                payContext.parser = new SendYMessageParser();
                startLoad(payContext, new UpmpResultHandler(this), false);
            }
        } else if (viewId == IdRes.peBtnSubmit && validateInputs()) {
            // The pay request of PEUpmpPayVerifyUI, from the rows shown; a masked name or ID number
            // sends the value kept in savedName / savedIdNumber.
            PayContext payContext = new PayContext();
            payContext.context = context;
            HashMap<String, String> params = new HashMap<String, String>();
            // Fields are read whatever their visibility, so a hidden row sends its current text,
            // possibly empty.
            String smsCode = smsInput.getText().toString().trim();
            String idNumber = idNumberInput.getText().toString().trim();
            String name = nameInput.getText().toString().trim();
            params.put("v_mid", merchantId);
            params.put("v_oid", orderId);
            params.put("v_cardno", cardInfo.cardNo);
            params.put("v_enctype", cardInfo.encType);
            params.put("v_idtype", defaultIdType);
            // Any '*' in the text means it is still the masked value, so the kept unmasked value
            // is sent instead.
            params.put("v_idnumber", idNumber.contains("*") ? savedIdNumber : idNumber);
            params.put("v_customername", name.contains("*") ? savedName : name);
            params.put("v_phone", phoneInput.getText().toString().trim());
            // Expiry, CVV and PIN each pass through encrypt, so their form follows
            // PayConfig.apiVersion, which is also sent as v_infoenctype.
            params.put("v_card_expire", encrypt(expiryDateValue));
            params.put("v_card_cvv2", encrypt(cvvInput.getText().toString().trim()));
            params.put("v_card_pwd", encrypt(cardPasswordInput.getText().toString().trim()));
            params.put("v_infoenctype", PayConfig.apiVersion);
            params.put("v_smscode", smsCode);
            // MAC input is mid, oid, card number, encryption type and SMS code joined in that
            // order; a null part adds the text "null".
            params.put("v_mac", PayUtils.encodeWithDefaultKey(merchantId + orderId + cardInfo.cardNo + cardInfo.encType + smsCode));
            payContext.params = params;
            // Pay requests go to the main host; the reply is parsed by PayVerifyMessageParser and
            // handled by VerifyCallback.
            payContext.url = PayConfig.payHost.concat(PayConfig.upmpPayPath);
            payContext.parser = new PayVerifyMessageParser();
            startLoad(payContext, new VerifyCallback(this), false);
        }
    }

    /** CVV, expiry and PIN are encrypted as PayConfig.apiVersion says, as PEUpmpPayVerifyUI does. */
    private String encrypt(String s) {
        // Empty input and version "0" both return the input unchanged; "1" encrypts with
        // CertLoader using this activity, and any other version takes the DES branch.
        if (TextUtils.isEmpty(s) || "0".equals(PayConfig.apiVersion)) {
            return s;
        }
        return "1".equals(PayConfig.apiVersion) ? CertLoader.encrypt(this, s) : DesEncrypter.encryptDes("testtest", s);
    }
}
