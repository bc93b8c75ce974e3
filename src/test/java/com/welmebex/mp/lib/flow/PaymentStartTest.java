/*
 * Drives the SDK's payment start under Robolectric against a local gateway, then checks the
 * requests the SDK sent and the screens it opened. Each test gets a new gateway and a host
 * Activity with a fixed ANDROID_ID; the ID later appears in the submit request and its signature.
 * The startPayment helper runs submitOrder, searchDeal and startPayActivity in that order and
 * returns the Intent that was started. Most tests build the card screen from that Intent.
 * PayConfig's static fields hold the session between calls, and one test sets them directly.
 */
package com.welmebex.mp.lib.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmebex.mp.GatewayStub;
import com.welmebex.mp.PayTesting;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.PayWayCheckUI;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.StringIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentStartTest {
    private GatewayStub gateway;
    private Activity host;

    @Before
    public void setUp() {
        gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The submit test expects this exact ID as v_rcvname and inside the signed string.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private Intent startPayment(int checkType) {
        // An empty card number means the host passes no card.
        return startPayment(checkType, "");
    }

    private void awaitCheckError() {
        // Resetting the toast after the match keeps the next wait from passing at once on this
        // same toast. The assert shows that a refused reply opens no screen.
        PayTesting.await(() -> host.getString(StringIds.data_check_error).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * The host's start. The stand-in cannot sign, so the SDK refuses the order reply and the order
     * query's reply in turn; each step after a refusal is then taken as the starter takes it after a
     * checked reply, up to the screen it opens.
     */
    private Intent startPayment(int checkType, String cardNo) {
        // "merchant-key" is the HMAC key the first test uses to check v_md5info. The last argument
        // selects which screen startPayActivity opens.
        PaymentStarter starter = new PaymentStarter(host, new Handler(Looper.getMainLooper()), "merchant-key", "12345678", checkType);
        // Counting before and after the submit shows that a refused order reply sends no request
        // to the fraud-service backup path.
        int serviceQueries = gateway.requests(PayConfig.fraudServiceListBackupPath).size();
        // Amount "59.70" and quantity "3" come back as the submit's amount and v_itemquantity. The
        // card number is the one the masked-card test checks.
        starter.submitOrder("M100", "20261213-M100-77", "59.70", "order-9", "礼盒", "utf-8", "3", "19.90", cardNo, true, "1");
        awaitCheckError();
        assertEquals(serviceQueries, gateway.requests(PayConfig.fraudServiceListBackupPath).size());
        starter.searchDeal("M100", "20261213-M100-77", "59.70", PayConfig.md5Info);
        awaitCheckError(); // the order query's reply has no pay types, and is still checked
        // This runs only after both replies are refused, so the Intent it starts is the first one
        // recorded on the host.
        starter.startPayActivity();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void hostStartsPaymentThroughSubmitServiceAndOrderQueryToTheCardScreen() {
        Intent intent = startPayment(1);
        assertEquals(CardNoInputUI.class.getName(), intent.getComponent().getClassName());

        Map<String, String> submit = gateway.lastRequest(PayConfig.directPayPath);
        assertEquals("a1b2c3d4", submit.get("v_rcvname"));
        // v_moneytype and v_ymd are read back from the request, because the test does not fix
        // them. The signed order is moneytype, ymd, amount, ANDROID_ID, order number, merchant,
        // then siteHost.
        String signed = submit.get("v_moneytype") + submit.get("v_ymd") + "59.70" + "a1b2c3d4"
                + "20261213-M100-77" + "M100" + PayConfig.siteHost;
        assertEquals(PayTesting.hmacMd5(signed, "merchant-key"), submit.get("v_md5info"));
        assertEquals("3", submit.get("v_itemquantity"));

        // The order query's v_mac is an HMAC-MD5 of merchant plus order number under the client
        // key. That key must equal PayConfig.encryptKey.
        assertEquals(gateway.clientKey(), PayConfig.encryptKey);
        Map<String, String> query = gateway.lastRequest(PayConfig.orderAckPath);
        assertEquals(PayTesting.hmacMd5("M100" + "20261213-M100-77", gateway.clientKey()), query.get("v_mac"));

        // The card screen receives the order as a CardDetail under the "orderDetail" extra.
        CardDetail detail = (CardDetail) intent.getSerializableExtra("orderDetail");
        assertEquals("20261213-M100-77", detail.getOrderNo());
        assertEquals("59.70", detail.getAmount());
    }

    @Test
    public void checkTypesTwoAndThreeOpenThePayWayChoice() {
        // Check type 1 opens CardNoInputUI, while types 2 and 3 open PayWayCheckUI. Only type 2's
        // Intent is checked for the isAutoCheck extra, whose value is its own key.
        Intent second = startPayment(2);
        assertEquals(PayWayCheckUI.class.getName(), second.getComponent().getClassName());
        assertEquals("isAutoCheck", second.getStringExtra("isAutoCheck"));
        Intent third = startPayment(3);
        assertEquals(PayWayCheckUI.class.getName(), third.getComponent().getClassName());
    }

    @Test
    public void cardNumberIsQueriedAndTheUnsignedReplyEndsInTheVerifyError() {
        Intent intent = startPayment(1);
        CardNoInputUI screen = Robolectric.buildActivity(CardNoInputUI.class, intent).setup().get();
        ((EditText) screen.findViewById(IdRes.etPECardNo)).setText("4111111111111111");
        ((Button) screen.findViewById(IdRes.btnPESubmit)).performClick();
        // awaitCheckError cleared the toasts, so the first toast to appear here is the reply to
        // the card query.
        PayTesting.await(() -> ShadowToast.getLatestToast() != null);

        Map<String, String> cardQuery = gateway.lastRequest(PayConfig.cardQueryPath);
        assertEquals("4111111111111111", cardQuery.get("v_cardno"));
        // The card query MAC covers merchant, order number, card number and a trailing "0", under
        // the client key.
        assertEquals(PayTesting.hmacMd5("M100" + "20261213-M100-77" + "4111111111111111" + "0", gateway.clientKey()),
                cardQuery.get("v_mac"));
        assertEquals(screen.getString(StringIds.data_verify_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingOverTheHostsMaskedCardClearsItAndQueriesTheNewNumber() {
        // The host's card arrives masked with '*' and the field stays editable. Appending one
        // character clears the whole field, so the second append holds only the new number.
        CardNoInputUI screen = Robolectric.buildActivity(CardNoInputUI.class, startPayment(1, "6222020200112233")).setup().get();
        EditText cardNo = (EditText) screen.findViewById(IdRes.etPECardNo);
        assertTrue(cardNo.isEnabled() && cardNo.getText().toString().contains("*"));
        cardNo.getText().append("4");
        assertEquals("", cardNo.getText().toString());
        cardNo.getText().append("4111111111111111");
        ((Button) screen.findViewById(IdRes.btnPESubmit)).performClick();
        PayTesting.await(() -> gateway.lastRequest(PayConfig.cardQueryPath) != null);
        assertEquals("4111111111111111", gateway.lastRequest(PayConfig.cardQueryPath).get("v_cardno"));
    }

    @Test
    public void cardScreenWithoutAnOrderDetailShowsTheSessionsOrderAndItsIdentityRows() {
        // With no orderDetail, the screen takes its order number from PayConfig.orderId. With
        // fraudService set to "1", the name row is expected to be visible.
        PayConfig.orderDetail = null;
        PayConfig.fsMessage = new FsMessage();
        PayConfig.fsMessage.fraudService = "1";
        PayConfig.merchantCode = "M100";
        PayConfig.orderId = "20261213-M100-77";
        CardNoInputUI screen = Robolectric.buildActivity(CardNoInputUI.class, new Intent().putExtra("cardno", "")).setup().get();
        assertEquals("20261213-M100-77", ((TextView) screen.findViewById(IdRes.peEtOrderNumber)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.peLyName).getVisibility());
    }

    @Test
    public void eachClickRestartsOneTenMinuteTimeout() {
        CardNoInputUI screen = Robolectric.buildActivity(CardNoInputUI.class, startPayment(1)).setup().get();
        View type = screen.findViewById(IdRes.peIdType);
        for (int i = 0; i < 3; i++) {
            type.performClick();
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        type.performClick();
        assertNotEquals(screen.getString(StringIds.timeout), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS);
        type.performClick();
        assertEquals(screen.getString(StringIds.timeout), ShadowToast.getTextOfLatestToast());
    }
}
