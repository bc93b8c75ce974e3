/*
 * Robolectric tests for the pay SDK's screens: card entry with its secure keypad, the billing
 * address form, the country and state pickers, the result screen, the pay-way choice and the email
 * receipt. setUp fills the static PayConfig fields the screens read (order detail, service
 * options, encryption key and md5 info) and empties BaseUI.activityStack, so each test starts from
 * the same shared state. The gateway stub records each request, and its replies fail signature
 * checking, so most flows end in the data_verify_error toast while the tests check the fields that
 * were sent. The helpers build on one another: cardScreenFilledIn feeds billingScreen, and pick
 * finishes a picker and hands its result back.
 */
package com.welmebex.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.flow.PaymentStarter;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.PEUpmpVerifySignMsg;
import com.welmebex.mp.lib.message.PEWildPayMsg;
import com.welmebex.mp.lib.ui.BaseUI;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.CountrySideUI;
import com.welmebex.mp.lib.ui.FKPayUI;
import com.welmebex.mp.lib.ui.NationSideUI;
import com.welmebex.mp.lib.ui.PEPayResultUI;
import com.welmebex.mp.lib.ui.PEWildPayUI;
import com.welmebex.mp.lib.ui.PEmpSendMail;
import com.welmebex.mp.lib.ui.PayWayCheckUI;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.StringIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntlPayScreensTest {
    /**
     * The same ids build the order in setUp and the expected request fields and MACs in the tests.
     */
    private static final String MID = "M100", OID = "20261213-M100-77";
    private GatewayStub gateway;

    @Before
    public void setUp() {
        gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
        // The activity stack is static and outlives a single test, so it is emptied before any
        // screen is built.
        BaseUI.activityStack.clear();
        // as the host start leaves them: the order query's CardDetail, the service options, the key
        CardDetail order = new CardDetail();
        order.setMid(MID);
        order.setOid(OID);
        order.setAmount("59.70");
        order.setMoneyType("0");
        order.setOrderDate("20261213");
        order.setPmode("7");
        order.setIdType("01");
        // The card screen shows this holder name and id number masked, but sends them unmasked.
        order.setIdName("Meilin");
        order.setIdNumber("110101199003071234");
        PayConfig.orderDetail = order;
        PayConfig.fsMessage = new FsMessage();
        // With data model "0" the card screen pays directly; billingScreen switches it to "1" to
        // send the flow through the billing address form first.
        PayConfig.fsMessage.dataModel = "0";
        PayConfig.fsMessage.cbpService = "1";
        // The tests recompute request MACs with this same key.
        PayConfig.encryptKey = gateway.clientKey();
        PayConfig.md5Info = "md5-of-order";
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static CardInfo card() {
        CardInfo card = new CardInfo();
        card.mid = MID;
        card.oid = OID;
        card.cardNo = "4111111111111111";
        card.serviceType = "1";
        card.payMode = "1";
        return card;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void setText(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /**
     * Idling the main looper runs the posted work (dialogs, toasts, list updates) before the
     * caller checks the result.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        PayTesting.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The card screen as CardInfoCallback opens it for service type 1, with expiry and CVV entered. */
    private static PEWildPayUI cardScreenFilledIn() {
        // The card screen is opened the way its caller does, with the CardInfo as an extra.
        Intent intent = new Intent().putExtra("cardInfo", card());
        PEWildPayUI screen = Robolectric.buildActivity(PEWildPayUI.class, intent).setup().get();
        click(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.card_allow_date), ShadowToast.getTextOfLatestToast());

        click(screen, IdRes.peEtCE);
        // Month item index 4 is the fifth month, which shows as "05". The year dialog that follows
        // is read for its label, because its years depend on the current date.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
        String year = shadowOf(years).getItems()[2].toString();
        shadowOf(years).clickOnItem(2);
        assertEquals("05/" + year, text(screen, IdRes.peEtCE));
        click(screen, IdRes.peBtnSubmit);
        assertEquals(screen.getString(StringIds.card_safecode_no_empty), ShadowToast.getTextOfLatestToast());

        // the secure keypad shuffles its digits: press the keys that show 7, 3, 9, then OK
        click(screen, IdRes.peEtCV);
        // The secure keypad is a PopupWindow rather than a view of the activity, so it is taken
        // from the application's latest popup.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] keys = {IdRes.btn_one, IdRes.btn_two, IdRes.btn_three, IdRes.btn_four, IdRes.btn_five,
                IdRes.btn_six, IdRes.btn_seven, IdRes.btn_eight, IdRes.btn_night, IdRes.btn_zero};
        // For each digit all ten keys are scanned and the one currently labelled with it is
        // clicked, so the shuffled layout does not matter.
        for (String digit : new String[] {"7", "3", "9"}) {
            for (int key : keys) {
                if (((TextView) keypad.findViewById(key)).getText().toString().equals(digit)) {
                    keypad.findViewById(key).performClick();
                }
            }
        }
        keypad.findViewById(IdRes.btn_ok).performClick();
        assertEquals("739", text(screen, IdRes.peEtCV));
        return screen;
    }

    @Test
    public void internationalCardPaySendsTheI18nRequestAndTheUnsignedReplyEndsInTheVerifyError() {
        PEWildPayUI screen = cardScreenFilledIn();
        // Only the last four card digits stay visible.
        assertEquals(" **** **** ****1111", text(screen, IdRes.peEtCN));
        // The holder name hides its first character, and the 18-digit id number keeps 6 leading
        // and 4 trailing digits with 8 masked in between.
        assertEquals("*eilin", text(screen, IdRes.peIdName));
        assertEquals("110101********1234", text(screen, IdRes.peIdNumber));
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.peLyName).getVisibility());

        // The stub's unsigned reply fails verification, so the flow stops at the verify error
        // after the request has been recorded.
        click(screen, IdRes.peBtnSubmit);
        awaitToast(screen.getString(StringIds.data_verify_error));
        Map<String, String> pay = gateway.lastRequest(PayConfig.i18nPayPath);
        assertEquals("4111111111111111", pay.get("v_cardno"));
        // The expiry month comes from picker item 4.
        assertEquals("05", pay.get("v_expire_m"));
        assertEquals("739", pay.get("v_card_cvv2"));
        // the masked fields send the stored values
        assertEquals("Meilin", pay.get("v_idname"));
        assertEquals("Meilin", pay.get("v_card_holder")); // the holder the order names
        assertEquals("110101199003071234", pay.get("v_idnumber"));
        assertEquals("01", pay.get("v_idtype"));
        assertEquals(MID, pay.get("v_mid"));
        assertEquals("59.70", pay.get("v_amount"));
        assertEquals("md5-of-order", pay.get("v_md5info"));
    }

    private FKPayUI billingScreen() {
        // Set before the card screen is built, so its submit opens the billing form and sends no
        // pay request yet.
        PayConfig.fsMessage.dataModel = "1";
        PEWildPayUI card = cardScreenFilledIn();
        click(card, IdRes.peBtnSubmit);
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(FKPayUI.class.getName(), intent.getComponent().getClassName());
        assertNull(gateway.lastRequest(PayConfig.i18nPayPath));
        FKPayUI screen = Robolectric.buildActivity(FKPayUI.class, intent).setup().get();
        // the country list sorts on its own thread, then the default country shows
        PayTesting.await(() -> text(screen, IdRes.fk_country_tv).length() > 0);
        return screen;
    }

    /**
     * Takes the pending for-result request, runs the picker with its intent, clicks a row, and
     * delivers the result back by hand, since Robolectric does not deliver it itself. The picker
     * is then destroyed and returned, so callers can still read its views.
     */
    private static <T extends Activity> T pick(Activity from, Class<T> picker, int position) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        ActivityController<T> controller = Robolectric.buildActivity(picker, request.intent).setup();
        T screen = controller.get();
        ListView list = screen.findViewById(IdRes.side_list);
        list.performItemClick(null, position, position);
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.pause().stop().destroy();
        // the letter hint leaves the window with its picker
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            assertNotSame(screen, view.getContext());
        }
        return screen;
    }

    /**
     * Writes the remaining billing fields, with the post code and email varying between calls.
     */
    private static void fill(Activity screen, String post, String email) {
        setText(screen, IdRes.fk_city, "San Francisco");
        setText(screen, IdRes.fk_street, "1 Market St");
        setText(screen, IdRes.fk_post, post);
        setText(screen, IdRes.pfk_tel, "4155550100");
        setText(screen, IdRes.fk_email, email);
    }

    @Test
    public void billingAddressRefusesEmptyAndWrongFieldsThenSendsThePayRequestWithTheBillingFields() {
        FKPayUI screen = billingScreen();
        // United States is the default country once the sorted list is ready.
        assertEquals("United States of America", text(screen, IdRes.fk_country_tv));
        click(screen, IdRes.peBtnSubmit);
        // Submit checks the province before any other field.
        assertEquals("Province should not be empty", ShadowToast.getTextOfLatestToast());

        click(screen, IdRes.fk_province_tv);
        // Row 5 of the US state list is California, sent as its postal abbreviation "CA".
        NationSideUI states = pick(screen, NationSideUI.class, 5);
        assertEquals("United States of America Postal Service Abbreviations", text(states, IdRes.post_title));
        assertEquals("California", text(screen, IdRes.fk_province_tv));
        click(screen, IdRes.peBtnSubmit);
        assertEquals("City should not be empty", ShadowToast.getTextOfLatestToast());

        // A four-digit post code is refused, then an email with no dot after the @; both give the
        // same toast and send nothing.
        fill(screen, "9410", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        assertEquals("please input the right message", ShadowToast.getTextOfLatestToast());
        fill(screen, "94103", "buyer@example");
        click(screen, IdRes.peBtnSubmit);
        assertEquals("please input the right message", ShadowToast.getTextOfLatestToast());
        assertNull(gateway.lastRequest(PayConfig.i18nPayPath));

        // A ZIP+4 code passes, and the pay request carries the billing fields together with the
        // card data from the first screen.
        fill(screen, "94103-1234", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        awaitToast(screen.getString(StringIds.data_verify_error));
        Map<String, String> pay = gateway.lastRequest(PayConfig.i18nPayPath);
        assertEquals("US", pay.get("v_billcountry"));
        assertEquals("CA", pay.get("v_billstate"));
        assertEquals("94103-1234", pay.get("v_billpost"));
        assertEquals("buyer@example.com", pay.get("v_billemail"));
        assertEquals("1 Market St", pay.get("v_billstreet"));
        assertEquals("4111111111111111", pay.get("v_cardno"));
        assertEquals("739", pay.get("v_card_cvv2"));
    }

    @Test
    public void countryPickerJumpsByLetterAndEachCountryHasItsPostCodeRule() {
        FKPayUI screen = billingScreen();
        click(screen, IdRes.fk_country_tv);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        CountrySideUI countries = Robolectric.buildActivity(CountrySideUI.class, request.intent).setup().get();
        ListView list = countries.findViewById(IdRes.side_list);
        // a tap on the header row picks nothing
        float middle = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, middle, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, middle, 0));
        // One second of idling would run any delayed finish, so the picker still being open shows
        // the tap picked nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(countries.isFinishing());

        View bar = countries.findViewById(IdRes.sideBar);
        // The side bar is split into 26 equal letter rows; a y of 2.5 rows lands in the middle of
        // the third row, C, and the list jumps to the first group under it.
        float row = bar.getMeasuredHeight() / 26f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 2.5f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, row * 2.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cabo Verde", ((ItemGroup) list.getItemAtPosition(list.getFirstVisiblePosition())).groupName);

        // Canada has provinces: the state row stays a picker, and the post code is "A1A 1A1"
        list.performItemClick(null, 40, 40);
        shadowOf(screen).receiveResult(request.intent, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
        assertEquals("Canada", text(screen, IdRes.fk_country_tv));
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.fk_province_tv).getVisibility());
        click(screen, IdRes.fk_province_tv);
        pick(screen, NationSideUI.class, 9);
        // A lower-case post code is refused; the upper-case form of the same code passes.
        fill(screen, "k1a 0b1", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        assertEquals("please input the right message", ShadowToast.getTextOfLatestToast());
        fill(screen, "K1A 0B1", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        PayTesting.await(() -> gateway.lastRequest(PayConfig.i18nPayPath) != null);
        assertEquals("CA", gateway.lastRequest(PayConfig.i18nPayPath).get("v_billcountry"));

        // a country without provinces takes the state as free text, and 1-10 letters or digits
        click(screen, IdRes.fk_country_tv);
        // The same picker helper works for countries; row 83 is Germany.
        pick(screen, CountrySideUI.class, 83);
        assertEquals("Germany", text(screen, IdRes.fk_country_tv));
        assertEquals(View.GONE, screen.findViewById(IdRes.fk_province_tv).getVisibility());
        setText(screen, IdRes.fk_province, "Berlin");
        // The hyphen makes this code fail the rule; the digits-only form passes.
        fill(screen, "D-10115", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        assertEquals("please input the right message", ShadowToast.getTextOfLatestToast());
        fill(screen, "10115", "buyer@example.com");
        click(screen, IdRes.peBtnSubmit);
        // Waiting for two requests makes sure the German request, not the earlier Canadian one, is
        // the one read.
        PayTesting.await(() -> gateway.requests(PayConfig.i18nPayPath).size() == 2);
        Map<String, String> pay = gateway.lastRequest(PayConfig.i18nPayPath);
        assertEquals("DE", pay.get("v_billcountry"));
        assertEquals("Berlin", pay.get("v_billstate"));
    }

    /**
     * The extra key picks which reply type the result screen reads: "visaPayReturnMsg" for a
     * PEWildPayMsg and "upmpVerifyPay" for a PEUpmpVerifySignMsg.
     */
    private static PEPayResultUI resultScreen(String key, java.io.Serializable msg) {
        return Robolectric.buildActivity(PEPayResultUI.class, new Intent().putExtra(key, msg)).setup().get();
    }

    private static PEWildPayMsg visaReply(String status, String pStatus, String desc) {
        PEWildPayMsg msg = new PEWildPayMsg();
        msg.status = status;
        msg.pStatus = pStatus;
        msg.statusDesc = desc;
        msg.flag = true;
        return msg;
    }

    @Test
    public void payResultShowsFailureWithTheGatewayMessageSuccessOrUnknown() {
        // Status "1" means failure, and the reply's description is shown in a dialog.
        PEPayResultUI failed = resultScreen("visaPayReturnMsg", visaReply("1", "", "card declined"));
        assertEquals(failed.getString(StringIds.pay_failed), text(failed, IdRes.peTvStatus));
        assertEquals("card declined", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Amount and order id come from PayConfig.orderDetail, not from the reply.
        assertEquals("59.70", text(failed, IdRes.peTvAmount));
        assertEquals(OID, text(failed, IdRes.peTvOid));

        // With status "0", pStatus "20" means success, while pStatus "1" leaves the result unknown
        // and hides the refresh button.
        PEPayResultUI paid = resultScreen("visaPayReturnMsg", visaReply("0", "20", "ok"));
        assertEquals(paid.getString(StringIds.pay_success), text(paid, IdRes.peTvStatus));
        PEPayResultUI unknown = resultScreen("visaPayReturnMsg", visaReply("0", "1", "ok"));
        assertEquals(unknown.getString(StringIds.pay_unknown), text(unknown, IdRes.peTvStatus));
        assertEquals(View.GONE, unknown.findViewById(IdRes.refresh_btn).getVisibility());
    }

    @Test
    public void unknownResultCountsDownThenRequeriesTheOrderAndSubmitHandsTheCodeToTheHost() {
        // A one-element array lets the anonymous handler record the code it receives.
        int[] handed = {-1};
        PaymentStarter.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handed[0] = msg.what;
            }
        };
        PEUpmpVerifySignMsg reply = new PEUpmpVerifySignMsg();
        reply.status = "0";
        reply.pStatus = "1";
        PEPayResultUI screen = resultScreen("upmpVerifyPay", reply);
        // An unknown result opens a countdown popup as soon as the screen's posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // After 5.5 s the countdown shows 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("10", ((TextView) popup.getContentView().findViewById(IdRes.popup_timer)).getText().toString());
        // Back is consumed while counting down: the screen stays open and no order query has been
        // sent.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        assertNull(gateway.lastRequest(PayConfig.orderAckPath));

        // Once the countdown ends, the popup closes and the order is queried exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(popup.isShowing());
        // the stand-in's order stays unpaid: failed, with its message
        PayTesting.await(() -> screen.getString(StringIds.pay_failed).equals(text(screen, IdRes.peTvStatus)));
        assertEquals(1, gateway.requests(PayConfig.orderAckPath).size());
        // The query's MAC is HMAC-MD5 of the merchant id followed by the order id, keyed with the
        // client key.
        assertEquals(PayTesting.hmacMd5(MID + OID, gateway.clientKey()),
                gateway.lastRequest(PayConfig.orderAckPath).get("v_mac"));
        assertEquals("order not paid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("59.70", text(screen, IdRes.peTvAmount));

        // Submit passes code 1 to the host's handler and closes the screen.
        click(screen, IdRes.peBtnSubmit);
        assertEquals(1, handed[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payWayChoiceOpensTheCardScreenOrReturnsTheOrderToTheHost() {
        Intent intent = new Intent().putExtra("orderDetail", PayConfig.orderDetail).putExtra("cardno", "")
                .putExtra("cardchange", true).putExtra("theMd5Key", "merchant-key");
        PayWayCheckUI screen = Robolectric.buildActivity(PayWayCheckUI.class, intent).setup().get();
        // Paying by card opens card number entry with the same order detail.
        click(screen, IdRes.btn_pay_way_skd);
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardNoInputUI.class.getName(), card.getComponent().getClassName());
        assertEquals(OID, ((CardDetail) card.getSerializableExtra("orderDetail")).getOrderId());

        // The other choice returns result code 200 with the merchant key and the order, and
        // finishes.
        click(screen, IdRes.btn_pay_way_mpos);
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals("merchant-key", shadowOf(screen).getResultIntent().getStringExtra("theMd5Key"));
        assertEquals(OID, ((CardDetail) shadowOf(screen).getResultIntent().getSerializableExtra("orderDetail")).getOrderId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailReceiptRefusesAnEmptyAddressThenSendsTheMailRequestWithItsMac() {
        PEmpSendMail screen = Robolectric.buildActivity(PEmpSendMail.class, new Intent().putExtra("cardInfo", card()))
                .setup().get();
        click(screen, IdRes.click);
        // An empty address only shows a prompt and sends no request.
        assertEquals(screen.getString(StringIds.send_email), ShadowToast.getTextOfLatestToast());
        assertNull(gateway.lastRequest(GatewayStub.MAIL_PATH));

        // The surrounding spaces are trimmed before sending.
        setText(screen, IdRes.send_mail_edit, " buyer@example.com ");
        click(screen, IdRes.click);
        awaitToast(screen.getString(StringIds.data_verify_error));
        Map<String, String> mail = gateway.lastRequest(GatewayStub.MAIL_PATH);
        assertEquals("buyer@example.com", mail.get("v_mail"));
        // The mail MAC covers the merchant id, order id, card number and trimmed address, in that
        // order, keyed with the client key.
        assertEquals(PayTesting.hmacMd5(MID + OID + "4111111111111111" + "buyer@example.com", gateway.clientKey()),
                mail.get("v_mac"));
    }
}
