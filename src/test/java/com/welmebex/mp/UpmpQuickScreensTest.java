/*
 * Drives each card-payment screen under Robolectric with the intent extras its caller would send.
 * It fills each form through the screen's views, its secure keypad popup and its picker dialogs,
 * then checks the toasts shown and the form fields of the requests GatewayStub records. setUp
 * starts a fresh GatewayStub, points PayConfig at it and fills the static PayConfig order and
 * service messages, so every test relies on that shared static state until tearDown stops the
 * server. Requests run off the test thread, so helpers wait through PayTesting.await for a toast
 * or a recorded request before asserting. Reply branches the server never produces are reached by
 * building a screen's callback class reflectively and handing it a prepared message.
 */
package com.welmebex.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmebex.mp.lib.crypto.DesEncrypter;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.lib.message.PEUpopSignMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.ui.BaseUI;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.PEKcInfoWebView;
import com.welmebex.mp.lib.ui.PEQuickBankUI;
import com.welmebex.mp.lib.ui.PEQuickKCUI;
import com.welmebex.mp.lib.ui.PEQuickPayUI;
import com.welmebex.mp.lib.ui.PEUpmpPayUI;
import com.welmebex.mp.lib.ui.PEUpmpPayVerifyUI;
import com.welmebex.mp.lib.ui.PEUpopInfoUI;
import com.welmebex.mp.lib.ui.PEUpopPayUI;
import com.welmebex.mp.lib.ui.ResultCallback;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.StringIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The UnionPay mobile, online and quick-pay screens, each started with the extras its caller passes. */
@RunWith(RobolectricTestRunner.class)
public class UpmpQuickScreensTest {
    /**
     * Fixed order and card values; the expected MACs below are rebuilt from these same strings,
     * e.g. the SMS MAC over MID + OID + PHONE, so a change here moves every expected MAC with it.
     */
    private static final String MID = "M100", OID = "20261213-M100-77", CARD = "6222021234567890123";
    /**
     * Holder identity copied into the order in setUp; screens show masked forms of it, e.g. ID_NO
     * as 110105********002X (first six and last four kept) and the name with its first character
     * starred.
     */
    private static final String ID_NO = "11010519491231002X", NAME = "张三丰", PHONE = "13800138000";
    /**
     * Digit key ids in the order one to nine, then zero; keypad finds each digit by label text,
     * not by position in this array.
     */
    private static final int[] KEYS = {IdRes.btn_one, IdRes.btn_two, IdRes.btn_three, IdRes.btn_four, IdRes.btn_five,
            IdRes.btn_six, IdRes.btn_seven, IdRes.btn_eight, IdRes.btn_night, IdRes.btn_zero};
    /**
     * A fresh server for each test, recording each request by path so tests can read its form
     * fields.
     */
    private GatewayStub gateway;

    @Before
    public void setUp() {
        gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
        // Every request MAC is keyed with the server's client key, so mac() below computes the
        // same HMAC the screens send.
        PayConfig.encryptKey = gateway.clientKey();
        // apiVersion decides how sensitive fields leave the screens. With "1" the CVV2 grows past
        // 100 characters, with "2" it is DES under "testtest", and with "0" the PIN and CVV2 go as
        // typed. Tests change it before starting a screen or submitting.
        PayConfig.apiVersion = "1";
        CardDetail order = new CardDetail();
        order.setMid(MID);
        order.setOid(OID);
        order.setAmount("59.70");
        order.setMoneyType("0");
        order.setIsShowMerName("1");
        order.setMerName("礼盒");
        order.setPayMode("7"); // the merchant passed the holder's identity
        order.setIdType("01");
        order.setIdNumber(ID_NO);
        order.setIdName(NAME);
        order.setOrdTel(PHONE);
        // Screens read the order from this static field; tests that alter fsMessage fields below
        // do so after setUp has filled it.
        PayConfig.orderDetail = order;
        FsMessage service = new FsMessage();
        // With preAuthService "1" the forms add the order's holder identity to what they send;
        // tests that expect only the listed fields set it to "0" first.
        service.preAuthService = "1";
        service.serviceOption = "UMS";
        service.fraudService = "0";
        service.upmpBank = "";
        PayConfig.fsMessage = service;
        // Leftover toasts from earlier work would otherwise satisfy toast()'s wait at once.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Builds a card lookup reply for the fixed card with status "0" and flag true; serviceType and
     * serviceData vary per test, serviceData being the pipe-separated string such as
     * KC=MN,CP|ZF=MN|KT=0.
     */
    private static CardInfo card(String serviceType, String serviceData) {
        CardInfo card = new CardInfo();
        card.status = "0";
        card.mid = MID;
        card.oid = OID;
        card.cardNo = CARD;
        card.encType = "0";
        card.cardType = "22";
        card.serviceType = serviceType;
        card.serviceData = serviceData;
        card.flag = true;
        return card;
    }

    /**
     * Every screen intent carries the same card reply plus one String[] extra, such as zfs, kcs,
     * quickzfs or quickkts, listing the field rows the screen shows.
     */
    private static Intent extras(String key, String[] value) {
        return new Intent().putExtra("cardInfo", card("7", "KC=MN,CP|ZF=MN|KT=0")).putExtra(key, value);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so views and prefilled field values exist when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Picks list entries in the dialogs the last tap opened, one after another. */
    private static void pick(int... entries) {
        for (int entry : entries) {
            // The latest alert dialog is looked up again for each entry because clicking an item
            // opens the next picker: pick(4, 1) chooses month index 4 (05), then the second year
            // offered.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        }
    }

    /** Types digits on the secure keypad the last tap opened (its labels are shuffled), then OK. */
    private static void keypad(String digits) {
        // The keypad is the latest popup window the application shows, not a view inside the
        // screen.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : digits.toCharArray()) {
            // Each digit is matched against every key's current label, so the typed sequence
            // follows the digit string whatever the layout.
            for (int key : KEYS) {
                TextView label = (TextView) pad.findViewById(key);
                if (label.getText().toString().equals(String.valueOf(digit))) {
                    label.performClick();
                }
            }
        }
        pad.findViewById(IdRes.btn_ok).performClick();
    }

    private static String toast() {
        // Waits for any toast, then resets so that the next call waits for a new one rather than
        // rereading this text.
        PayTesting.await(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private Map<String, String> request(String path) {
        // Waits until the server has recorded a request on that path and returns the newest one's
        // fields; tests expecting a second request on the same path wait on the count instead.
        PayTesting.await(() -> gateway.lastRequest(path) != null);
        return gateway.lastRequest(path);
    }

    private String mac(String data) {
        // HMAC-MD5 under the client key the screens were given, so an expected v_mac is just the
        // concatenation of the fields the screen signs, e.g. MID + OID + PHONE for an SMS request.
        return PayTesting.hmacMd5(data, gateway.clientKey());
    }

    /**
     * Hands a reply to a screen's (package-private) callback as UiMessageHandler would: for the
     * branches the stand-in's unsigned or always-unpaid replies never reach.
     */
    private static void reply(String callback, Object reply, Object... constructorArgs) throws Exception {
        // Relies on the callback having a single declared constructor; constructorArgs must match
        // its parameters in order, such as the screen alone or the screen plus its countdown.
        Constructor<?> constructor = Class.forName("com.welmebex.mp.lib.ui." + callback).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        ((ResultCallback) constructor.newInstance(constructorArgs)).onResult(reply);
    }

    private static Intent started(Activity screen) {
        // Each call consumes the intent it returns, so successive calls see successive starts.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void mobilePayShowsOnlyListedRowsAndSendsTheSmsRequest() {
        // zfs leaves out ID, CE and CV, so those rows stay hidden while the holder rows are
        // prefilled from the order.
        PEUpmpPayUI screen = start(PEUpmpPayUI.class, extras("zfs", new String[] {"CN", "IN", "CH", "MN", "MP"}));
        assertTrue(shown(screen, IdRes.peLyCN) && shown(screen, IdRes.peLyIN) && shown(screen, IdRes.peRlMP));
        assertFalse(shown(screen, IdRes.peLyID) || shown(screen, IdRes.peLyCE) || shown(screen, IdRes.peLyCV));
        assertEquals(PayUtils.maskCardNumber(CARD), field(screen, IdRes.peEtCN).getText().toString());
        assertEquals("110105********002X", field(screen, IdRes.peEtIN).getText().toString());
        EditText name = field(screen, IdRes.peEtCH);
        assertEquals("*三丰", name.getText().toString());
        // The prefilled name is masked; typing into it clears the field instead of appending, so
        // the holder must retype the whole name.
        name.append("李");
        assertEquals("", name.getText().toString());

        // A 7-digit number is refused with the please_import_sms toast.
        field(screen, IdRes.peEtMN).setText("1380013");
        tap(screen, IdRes.peBtnMP);
        assertEquals(screen.getString(StringIds.please_import_sms), toast());
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        // The SMS request MAC covers mid, oid and phone only; the screen then reports the reply
        // with data_verify_error.
        assertEquals(mac(MID + OID + PHONE), request(PayConfig.upmpSendPath).get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void mobilePaySubmitChecksTheShownFieldsThenSendsThePayRequest() {
        PEUpmpPayUI screen = start(PEUpmpPayUI.class,
                extras("zfs", new String[] {"CN", "ID", "CE", "CV", "CP", "MN", "MP"}));
        // The ID type starts at the ID card label; pick(2) switches it to passport, which is sent
        // below as v_idtype 03 while v_idnumber stays the order's ID.
        assertEquals("身份证", field(screen, IdRes.peEtID).getText().toString());
        // Submitting the untouched form stops with card_date_no_empty.
        tap(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.card_date_no_empty), toast());

        tap(screen, IdRes.peEtID);
        pick(2);
        assertEquals(screen.getString(StringIds.for_passport), field(screen, IdRes.peEtID).getText().toString());
        tap(screen, IdRes.peEtCE);
        // Month index 4 is 05 and year index 1 is the second entry of getExpiryYearsFromCurrent,
        // shown as 05/ followed by that entry.
        pick(4, 1);
        String year = PayUtils.getExpiryYearsFromCurrent()[1];
        assertEquals("05/" + year, field(screen, IdRes.peEtCE).getText().toString());
        tap(screen, IdRes.peEtCV);
        keypad("123");
        tap(screen, IdRes.peEtCP);
        keypad("654321");
        field(screen, IdRes.peEtMN).setText(PHONE);
        field(screen, IdRes.peEtMP).setText("888888");
        tap(screen, IdRes.peBtnSubmit);

        Map<String, String> pay = request(PayConfig.upmpPayPath);
        assertEquals("03", pay.get("v_idtype"));
        assertEquals(ID_NO, pay.get("v_idnumber"));
        assertEquals(PHONE, pay.get("v_phone"));
        assertTrue(pay.get("v_card_cvv2").length() > 100); // certificate-encrypted, apiVersion "1"
        // The keypad PIN is not sent as the typed digits.
        assertNotEquals("654321", pay.get("v_card_pwd"));
        // The pay MAC covers mid, oid, full card number, a "0" and the SMS code 888888.
        assertEquals(mac(MID + OID + CARD + "0" + "888888"), pay.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void mobileVerifyShowsRowsByFlagsAndSendsSmsAndEncryptedPay() {
        // Besides the flagged rows, the card, ID type and SMS code rows show although kcs does not
        // list CN, ID or MP.
        PEUpmpPayVerifyUI screen = start(PEUpmpPayVerifyUI.class,
                extras("kcs", new String[] {"MN", "CE", "CV", "CP", "IN", "CH"}));
        for (int row : new int[] {IdRes.peLyCN, IdRes.peLyMN, IdRes.peLyCE, IdRes.peLyCV, IdRes.peLyCP,
                IdRes.peLyID, IdRes.peLyIN, IdRes.peLyCH, IdRes.peRlMP}) {
            assertTrue(shown(screen, row));
        }
        assertEquals("*三丰", field(screen, IdRes.peEtCH).getText().toString());

        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        assertEquals(mac(MID + OID + PHONE), request(PayConfig.upmpSendPath).get("v_mac"));
        assertEquals(screen.getString(StringIds.sms_send_fail), toast()); // sendstatus 1; this reply is not verified

        tap(screen, IdRes.peEtCE);
        pick(0, 2);
        tap(screen, IdRes.peEtCV);
        keypad("123");
        tap(screen, IdRes.peEtCP);
        keypad("654321");
        field(screen, IdRes.peEtMP).setText("777777");
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> pay = request(PayConfig.upmpPayPath);
        assertEquals(ID_NO, pay.get("v_idnumber"));
        assertEquals(NAME, pay.get("v_customername"));
        // With apiVersion "1" neither the CVV2 nor the expiry leaves as typed, and v_infoenctype
        // is "1".
        assertNotEquals("123", pay.get("v_card_cvv2"));
        assertNotEquals(PayUtils.getExpiryYearsFromCurrent()[2] + "01", pay.get("v_card_expire"));
        assertEquals("1", pay.get("v_infoenctype"));
        assertEquals(mac(MID + OID + CARD + "0" + "777777"), pay.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());

        // submitted again (DES this time), the picked expiry is encrypted once
        PayConfig.apiVersion = "2";
        tap(screen, IdRes.peBtnSubmit);
        // lastRequest holds only the newest request, so the test waits for the second pay request
        // before reading it.
        PayTesting.await(() -> gateway.requests(PayConfig.upmpPayPath).size() == 2);
        // The expected value is encryptDes under "testtest" of year entry 2 followed by 01; equal
        // output shows the second submit encrypted the plain picked expiry, not the first submit's
        // ciphertext.
        assertEquals(DesEncrypter.encryptDes("testtest", PayUtils.getExpiryYearsFromCurrent()[2] + "01"),
                gateway.lastRequest(PayConfig.upmpPayPath).get("v_card_expire"));
    }

    @Test
    public void debitCardVerifyAsksPinAndPhoneOnlyAndSendsThemPlainWithApiVersionZero() {
        // With pre-auth and the service option off, apiVersion "0" and the jjk extra set, only the
        // card, PIN and phone rows show.
        PayConfig.fsMessage.preAuthService = "0";
        PayConfig.fsMessage.serviceOption = "0";
        PayConfig.apiVersion = "0";
        Intent intent = extras("kcs", new String[] {"MN", "CP", "CN"}).putExtra("jjk", true);
        PEUpmpPayVerifyUI screen = start(PEUpmpPayVerifyUI.class, intent);
        assertTrue(shown(screen, IdRes.peLyCN) && shown(screen, IdRes.peLyCP) && shown(screen, IdRes.peLyMN));
        for (int row : new int[] {IdRes.peLyCE, IdRes.peLyCV, IdRes.peLyID, IdRes.peLyIN, IdRes.peLyCH, IdRes.peRlMP}) {
            assertFalse(shown(screen, row));
        }
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peEtCP);
        keypad("246810");
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> pay = request(PayConfig.upmpPayPath);
        // apiVersion "0" sends the PIN as typed.
        assertEquals("246810", pay.get("v_card_pwd"));
        assertEquals(PHONE, pay.get("v_phone"));
    }

    @Test
    public void onlineOpenRequiresEveryFieldThenSendsTheOpenRequest() {
        // An empty serviceData is enough here; the open form refuses to submit until every field
        // is filled, the name first and the phone last in this run.
        PEUpopInfoUI screen = start(PEUpopInfoUI.class, new Intent().putExtra("cardInfo", card("6", "")));
        assertEquals(PayUtils.maskCardNumber(CARD), field(screen, IdRes.peEtCN).getText().toString());
        tap(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.name_no_empty), toast());
        field(screen, IdRes.peEtCH).setText(NAME);
        tap(screen, IdRes.peEtID);
        pick(0);
        field(screen, IdRes.peEtIN).setText(ID_NO);
        tap(screen, IdRes.peEtCE);
        // pick(11, 3) selects month 12 and the fourth year entry, sent below as v_expire_m 12 and
        // v_expire_y.
        pick(11, 3);
        tap(screen, IdRes.peEtCV);
        keypad("321");
        tap(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.tel_no_empty), toast());
        // The refused submit recorded no open request.
        assertNull(gateway.lastRequest(PayConfig.upopOpenPath));

        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> open = request(PayConfig.upopOpenPath);
        // pick(0) gave ID type 01; this request carries the CVV2 as typed and splits the expiry
        // into separate month and year fields.
        assertEquals("01", open.get("v_id_type"));
        assertEquals("12", open.get("v_expire_m"));
        assertEquals(PayUtils.getExpiryYearsFromCurrent()[3], open.get("v_expire_y"));
        assertEquals("321", open.get("v_card_cvv2"));
        // The open MAC covers mid, oid, card number and a "0", with no SMS code.
        assertEquals(mac(MID + OID + CARD + "0"), open.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void openStatusOneLeadsToThePayScreenWhichSendsItsRequest() throws Exception {
        PEUpopInfoUI info = start(PEUpopInfoUI.class, new Intent().putExtra("cardInfo", card("6", "")));
        // openStatus 3 shows openDesc as a toast, while openStatus 1 starts PEUpopPayUI.
        PEUpopSignMsg opened = new PEUpopSignMsg();
        opened.flag = true;
        opened.status = "0";
        opened.openStatus = "3";
        opened.openDesc = "card not opened";
        // UpopInfoCallback takes the info screen as its only constructor argument.
        reply("UpopInfoCallback", opened, info);
        assertEquals("card not opened", toast());
        opened.openStatus = "1";
        reply("UpopInfoCallback", opened, info);
        Intent next = started(info);
        assertEquals(PEUpopPayUI.class.getName(), next.getComponent().getClassName());

        // The pay screen starts with exactly the intent the info screen built.
        PEUpopPayUI pay = start(PEUpopPayUI.class, next);
        tap(pay, IdRes.peBtnMP);
        assertEquals("请输入手机号!", toast());
        field(pay, IdRes.peEtMN).setText(PHONE);
        tap(pay, IdRes.peBtnMP);
        // The online SMS request goes to upopWPayPath with the same mid + oid + phone MAC as the
        // mobile SMS.
        Map<String, String> sms = request(PayConfig.upopWPayPath);
        assertEquals(PHONE, sms.get("v_phone"));
        assertEquals(mac(MID + OID + PHONE), sms.get("v_mac"));
        assertEquals(pay.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void anActivityResultRerunsEachPendingRequestOnce() throws Exception {
        PEUpopPayUI screen = start(PEUpopPayUI.class, new Intent());
        // Synchronized because the tasks may run off the test thread.
        List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        // pendingTasks is a private BaseUI list; the test adds two tasks to it directly and calls
        // onActivityResult reflectively, then expects both to have run.
        Field pending = BaseUI.class.getDeclaredField("pendingTasks");
        pending.setAccessible(true);
        ((List<Runnable>) pending.get(screen)).add(() -> ran.add("sms"));
        ((List<Runnable>) pending.get(screen)).add(() -> ran.add("pay"));
        Method onResult = BaseUI.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        // Request code 1 with RESULT_OK and no data intent.
        onResult.invoke(screen, 1, Activity.RESULT_OK, null);
        PayTesting.await(() -> ran.size() == 2);
        // Sorted because the two tasks may finish in either order.
        Collections.sort(ran);
        assertEquals(Arrays.asList("pay", "sms"), ran);
    }

    @Test
    public void offlineRequestEndsInTheNetworkErrorOnTheScreen() {
        PEUpopPayUI screen = start(PEUpopPayUI.class, new Intent());
        // With no active network the screen shows networkerror as a toast and net_error in an
        // alert, and no SMS request reaches the server.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        assertEquals(screen.getString(StringIds.networkerror), toast());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringIds.net_error), shadowOf(alert).getMessage().toString());
        assertNull(gateway.lastRequest(PayConfig.upopWPayPath));
    }

    @Test
    public void quickPaySendsSmsWithItsCountdownThenThePayData() {
        // apiVersion "0" keeps the CVV2 as typed inside v_paydata below.
        PayConfig.apiVersion = "0";
        PEQuickPayUI screen = start(PEQuickPayUI.class, extras("quickzfs", new String[] {"CN", "CE", "CV", "MN", "MP"}));
        assertEquals(PayUtils.maskCardNumber(CARD), field(screen, IdRes.peEtCN).getText().toString());
        assertTrue(shown(screen, IdRes.peLyCH) && shown(screen, IdRes.peLyIN)); // real-name rows
        assertEquals("*三丰", field(screen, IdRes.peEtCH).getText().toString());
        tap(screen, IdRes.peEtCE);
        // Month 05 and year entry 0; v_paydata writes the expiry as getNextTenYears()[0] followed
        // by the month.
        pick(4, 0);
        tap(screen, IdRes.peEtCV);
        keypad("123");
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        assertEquals(mac(MID + OID + PHONE), request(PayConfig.quickPayPaySendPath).get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
        assertFalse(screen.findViewById(IdRes.peBtnMP).isEnabled()); // the 60-second countdown runs

        field(screen, IdRes.peEtMP).setText("888888");
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> pay = request(PayConfig.quickPayPayPath);
        // the real-name items go once, after the listed ones
        String payData = "CN=" + CARD + "|CE=" + PayUtils.getNextTenYears()[0] + "05|CV=123|MP=888888|MN=" + PHONE
                + "|ID=01|IN=" + ID_NO + "|CH=" + NAME;
        assertEquals(payData, pay.get("v_paydata"));
        // The quick pay MAC places the whole paydata string between the "0" and the SMS code.
        assertEquals(mac(MID + OID + CARD + "0" + payData + "888888"), pay.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void quickPayOutsideSimpleModeSendsTheListedHolderName() {
        PayConfig.apiVersion = "0";
        PayConfig.fsMessage.preAuthService = "0";
        // With preAuthService "0" only the listed fields go, in list order, and the name is
        // URL-encoded with the platform default charset, as URLEncoder.encode(String) uses.
        PEQuickPayUI screen = start(PEQuickPayUI.class, extras("quickzfs", new String[] {"CH", "MN", "MP"}));
        assertEquals("*三丰", field(screen, IdRes.peEtCH).getText().toString());
        field(screen, IdRes.peEtMN).setText(PHONE);
        field(screen, IdRes.peEtMP).setText("888888");
        tap(screen, IdRes.peBtnSubmit);
        assertEquals("CH=" + URLEncoder.encode(NAME) + "|MN=" + PHONE + "|MP=888888", request(PayConfig.quickPayPayPath).get("v_paydata"));
    }

    @Test
    public void quickPayWithoutItsFieldListAsksThePhoneAndStillSendsTheOrder() {
        // With an empty serviceData the screen still shows the phone row, and the SMS request
        // carries the order's mid and oid.
        PEQuickPayUI screen = start(PEQuickPayUI.class, new Intent().putExtra("cardInfo", card("7", "")));
        assertTrue(shown(screen, IdRes.peLyMN));
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        Map<String, String> sms = request(PayConfig.quickPayPaySendPath);
        assertEquals(MID, sms.get("v_mid"));
        assertEquals(OID, sms.get("v_oid"));
        assertTrue(shown(start(PEQuickPayUI.class, new Intent()), IdRes.peLyMN)); // nor its card
    }

    /** The sign-up screen as the agreement dialog opens it, with its card PIN and phone filled in. */
    private PEQuickKCUI signUpScreen(Intent intent) {
        // The PIN typed here, 123456, is the CP value bankReverifyIntent's bank screen later
        // receives.
        PEQuickKCUI screen = start(PEQuickKCUI.class, intent);
        tap(screen, IdRes.peEtCP);
        keypad("123456");
        field(screen, IdRes.peEtMN).setText(PHONE);
        return screen;
    }

    @Test
    public void quickSignUpSendsTheSmsThenTheEncryptedSignRequest() {
        // quickkts lists CN, CP and MN, so the expiry row stays hidden; submitting before any SMS
        // is refused with send_sms_first.
        PEQuickKCUI screen = signUpScreen(extras("quickkts", new String[] {"CN", "CP", "MN"}));
        assertTrue(shown(screen, IdRes.peLyCN) && shown(screen, IdRes.peLyCP) && !shown(screen, IdRes.peLyCE));
        tap(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.send_sms_first), toast());

        tap(screen, IdRes.peBtnMP);
        assertEquals(mac(MID + OID + PHONE), request(PayConfig.quickPaySignSendPath).get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
        // The SMS button stays disabled after the reply while its countdown runs.
        assertFalse(screen.findViewById(IdRes.peBtnMP).isEnabled());

        field(screen, IdRes.peEtMP).setText("555555");
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> sign = request(PayConfig.quickPaySignPath);
        String signData = sign.get("v_signdata");
        assertFalse(signData.isEmpty() || signData.contains("CP=")); // certificate-encrypted
        // The sign MAC includes the encrypted sign data string itself, followed by the SMS code.
        assertEquals(mac(MID + OID + CARD + "0" + signData + "555555"), sign.get("v_mac"));
        // the stand-in answers sign status 0, which no branch expects
        assertEquals(screen.getString(StringIds.no_defind_state) + "0", toast());
    }

    /**
     * A verified sign reply listing CN, CP, MN, CE and MP with token T9, which the bank reverify
     * request later sends as v_tokenid.
     */
    private static QuickKCSignMsg signed(String signStatus) {
        QuickKCSignMsg msg = new QuickKCSignMsg();
        msg.status = "0";
        msg.flag = true;
        msg.signStatus = signStatus;
        msg.signData = "CN,CP,MN,CE,MP";
        msg.tokenId = "T9";
        return msg;
    }

    /** Sign-up with its SMS and code, answered with sign status 2: the intent that starts. */
    private Intent bankReverifyIntent() throws Exception {
        PEQuickKCUI screen = signUpScreen(extras("quickkts", new String[] {"CN", "CP", "MN"}));
        tap(screen, IdRes.peBtnMP);
        // Both toasts are read only to clear them before the sign status 2 reply is handed in.
        toast();
        field(screen, IdRes.peEtMP).setText("555555");
        tap(screen, IdRes.peBtnSubmit);
        toast();
        reply("KCResponseHandler", signed("2"), screen);
        return started(screen);
    }

    @Test
    public void signUpReplyRoutesToQuickPayBankReverifyOrFailure() throws Exception {
        PEQuickKCUI screen = signUpScreen(extras("quickkts", new String[] {"CN", "CP", "MN"}));
        // Sign status 1 starts quick pay with quickzfs MN alone, and status 3 shows
        // kaitong_failed.
        reply("KCResponseHandler", signed("1"), screen);
        Intent quickPay = started(screen);
        assertEquals(PEQuickPayUI.class.getName(), quickPay.getComponent().getClassName());
        assertArrayEquals(new String[] {"MN"}, quickPay.getStringArrayExtra("quickzfs"));
        start(PEQuickPayUI.class, quickPay); // opens with what it was given

        reply("KCResponseHandler", signed("3"), screen);
        assertEquals(screen.getString(StringIds.kaitong_failed), toast());

        Intent bank = bankReverifyIntent();
        assertEquals(PEQuickBankUI.class.getName(), bank.getComponent().getClassName());
        // The bank screen receives the typed PIN in signDataBundle and the SMS request's fields in
        // quickSignSmsMap, where v_cardno is the full card number.
        assertEquals("123456", bank.getBundleExtra("signDataBundle").getString("CP"));
        assertEquals(CARD, bank.getBundleExtra("quickSignSmsMap").getString("v_cardno"));
    }

    @Test
    public void signUpBankVerifyChecksTheFormOnTheMainThreadAndSendsTheVerifyRequest() {
        // preAuthService "0" keeps the identity out of v_verifydata, and the isBvs extra makes the
        // SMS button send a bank verify request.
        PayConfig.fsMessage.preAuthService = "0";
        Intent intent = extras("quickkts", new String[] {"CN", "CP", "MN"}).putExtra("isBvs", new String[] {"1"});
        PEQuickKCUI screen = start(PEQuickKCUI.class, intent);
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peBtnMP);
        // Without the PIN the check stops with card_password_no_empty.
        assertEquals(screen.getString(StringIds.card_password_no_empty), toast());

        tap(screen, IdRes.peEtCP);
        keypad("123456");
        tap(screen, IdRes.peBtnMP);
        PayTesting.await(() -> gateway.requests(PayConfig.quickPayBankVerifyPath).size() == 2);
        Map<String, String> verify = gateway.lastRequest(PayConfig.quickPayBankVerifyPath);
        String data = "CN=" + CARD + "|CP=123456|MN=" + PHONE;
        assertEquals(data, verify.get("v_verifydata"));
        // The verify MAC orders its fields as mid, oid, "0", card, verify data, then "0".
        assertEquals(mac(MID + OID + "0" + CARD + data + "0"), verify.get("v_mac"));

        // with the holder's identity passed (pre-auth), MN, ID, IN and CH go once, unmasked
        PayConfig.fsMessage.preAuthService = "1";
        screen = start(PEQuickKCUI.class, extras("quickkts", new String[] {"CN", "CP", "MN", "CH"}).putExtra("isBvs", new String[] {"1"}));
        field(screen, IdRes.peEtMN).setText(PHONE);
        tap(screen, IdRes.peEtCP);
        keypad("123456");
        tap(screen, IdRes.peBtnMP);
        // The third verify request carries the same data plus ID type 01, the unmasked ID number
        // and the full name, each once even though CH is also listed.
        PayTesting.await(() -> gateway.requests(PayConfig.quickPayBankVerifyPath).size() == 3);
        assertEquals(data + "|ID=01|IN=" + ID_NO + "|CH=" + NAME, gateway.lastRequest(PayConfig.quickPayBankVerifyPath).get("v_verifydata"));
    }

    @Test
    public void bankReverifyAsksOnlyWhatSignUpLackedResendsSmsAndSubmits() throws Exception {
        // The bank screen asks only what sign-up lacked: card, expiry and SMS code, not the PIN or
        // phone already given.
        PEQuickBankUI screen = start(PEQuickBankUI.class, bankReverifyIntent());
        assertTrue(shown(screen, IdRes.peLyCN) && shown(screen, IdRes.peLyCE) && shown(screen, IdRes.peRlMP));
        assertFalse(shown(screen, IdRes.peLyCP) || shown(screen, IdRes.peLyMN));
        View sms = screen.findViewById(IdRes.peBtnMP);
        PayTesting.await(() -> !sms.isEnabled()); // the SMS of the sign-up step counts down
        // Advancing the main looper 61 seconds, past the 60-second countdown, gives the button
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.isEnabled());

        sms.performClick();
        PayTesting.await(() -> gateway.requests(PayConfig.quickPaySignPath).size() == 2); // the sign-up's, again
        // The resend repeats the sign-up's sign request with the earlier SMS code 555555, not a
        // new one.
        assertEquals("555555", gateway.lastRequest(PayConfig.quickPaySignPath).get("v_smscode"));
        assertEquals(screen.getString(StringIds.sms_send_success), toast());

        field(screen, IdRes.peEtMP).setText("444444");
        tap(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.card_date_no_empty), toast());
        tap(screen, IdRes.peEtCE);
        // pick(6, 2) chooses month 07 and the third year entry after the empty expiry was refused.
        pick(6, 2);
        tap(screen, IdRes.peBtnSubmit);
        Map<String, String> reverify = request(PayConfig.quickPayReverifyPath);
        assertEquals("T9", reverify.get("v_tokenid"));
        // The reverify MAC uses token T9 and the sign data as sent, with no SMS code.
        assertEquals(mac(MID + OID + CARD + "0" + "T9" + reverify.get("v_signdata")), reverify.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), toast());
    }

    @Test
    public void bankReverifyReplyRoutesBySignStatusAndAFailedResendGivesTheButtonBack() throws Exception {
        PEQuickBankUI screen = start(PEQuickBankUI.class, bankReverifyIntent());
        // QuickBankResponseHandler routes as the sign-up handler does: status 3 shows
        // kaitong_failed and status 1 starts quick pay with MN.
        reply("QuickBankResponseHandler", signed("3"), screen);
        assertEquals(screen.getString(StringIds.kaitong_failed), toast());
        reply("QuickBankResponseHandler", signed("1"), screen);
        Intent quickPay = started(screen);
        assertEquals(PEQuickPayUI.class.getName(), quickPay.getComponent().getClassName());
        assertArrayEquals(new String[] {"MN"}, quickPay.getStringArrayExtra("quickzfs"));

        Button sms = (Button) screen.findViewById(IdRes.peBtnMP);
        LoadingDialog countdown = new LoadingDialog(sms); // as the resend tap starts it
        countdown.start();
        PayTesting.await(() -> !sms.isEnabled());
        // A refused reply (status 1, signStatus null) shows its statusDesc and must re-enable the
        // button the countdown disabled.
        QuickKCSignMsg refused = signed(null);
        refused.status = "1";
        refused.statusDesc = "too many SMS";
        // QuickBankCallback is built with both the screen and the countdown, so the refusal can
        // give the button back.
        reply("QuickBankCallback", refused, screen, countdown);
        assertEquals("too many SMS", toast());
        assertTrue(sms.isEnabled());
    }

    private CardNoInputUI cardScreen() {
        return start(CardNoInputUI.class, new Intent().putExtra("cardno", CARD));
    }

    @Test
    public void agreementDialogMustBeTickedBeforeSignUpAndLinksTheIntroPage() throws Exception {
        CardNoInputUI owner = cardScreen();
        // A lookup answering serviceType 7 with a KC list opens the agreement dialog, whose OK
        // stays disabled until the box is ticked.
        reply("CardInfoCallback", card("7", "KC=MN,CP|ZF=CV|KT=0"), owner);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(IdRes.peBtnOk);
        assertTrue(dialog.isShowing() && !ok.isEnabled());
        dialog.findViewById(IdRes.peTvKcInfo).performClick();
        // The intro link starts PEKcInfoWebView from the owner screen.
        assertEquals(PEKcInfoWebView.class.getName(), started(owner).getComponent().getClassName());
        dialog.findViewById(IdRes.peIvBox).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        Intent signUp = started(owner);
        assertEquals(PEQuickKCUI.class.getName(), signUp.getComponent().getClassName());
        // OK starts sign-up with the KC list as quickkts and dismisses the dialog.
        assertArrayEquals(new String[] {"MN", "CP"}, signUp.getStringArrayExtra("quickkts"));
        assertFalse(dialog.isShowing());

        reply("CardInfoCallback", card("7", "KC=MN,CP|ZF=CV|KT=0"), owner); // a second lookup
        Dialog again = ShadowDialog.getLatestDialog();
        // The new dialog starts unticked, so a single tap enables its OK.
        again.findViewById(IdRes.peIvBox).performClick();
        assertTrue(again.findViewById(IdRes.peBtnOk).isEnabled());
    }

    @Test
    public void mobileCardReplyWithoutServiceDataIsAnUndefinedService() throws Exception {
        CardNoInputUI owner = cardScreen();
        // serviceType "6" with null serviceData shows undefined_service.
        reply("CardInfoCallback", card("6", null), owner);
        assertEquals(owner.getString(StringIds.undefined_service), toast());
    }

    @Test
    public void quickPayListGetsThePhoneUnlessTheBankVerifies() throws Exception {
        CardNoInputUI owner = cardScreen();
        // With KT=1 and no BV entry, MN is appended to the ZF list; with OT=0 and BV=1 the list
        // stays CV alone and isBvs carries the BV values.
        reply("CardInfoCallback", card("7", "KC=MN|ZF=CV|KT=1"), owner);
        Intent quickPay = started(owner);
        assertEquals(PEQuickPayUI.class.getName(), quickPay.getComponent().getClassName());
        assertArrayEquals(new String[] {"CV", "MN"}, quickPay.getStringArrayExtra("quickzfs"));

        reply("CardInfoCallback", card("7", "KC=MN|ZF=CV|KT=1|OT=0|BV=1"), owner);
        quickPay = started(owner);
        assertArrayEquals(new String[] {"CV"}, quickPay.getStringArrayExtra("quickzfs"));
        assertArrayEquals(new String[] {"1"}, quickPay.getStringArrayExtra("isBvs"));

        // where the bank verifies, the SMS button sends the bank verify request and shows its reply
        PEQuickPayUI screen = start(PEQuickPayUI.class, quickPay);
        tap(screen, IdRes.peEtCV);
        keypad("123");
        tap(screen, IdRes.peBtnMP);
        assertNotNull(request(PayConfig.quickPayBankVerifyPath));
        // The toast is the text the bank verify reply carried.
        assertEquals("sms not sent", toast());
    }

    @Test
    public void introPageLoadsThePromotionAddress() {
        PEKcInfoWebView page = start(PEKcInfoWebView.class, new Intent());
        WebView web = (WebView) page.findViewById(IdRes.wvSimple);
        // Starting the page with no extras is enough for it to load PayConfig.promoUrl.
        assertEquals(PayConfig.promoUrl, shadowOf(web).getLastLoadedUrl());
    }
}
