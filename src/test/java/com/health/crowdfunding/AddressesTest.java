/*
 * Robolectric tests of the address screens, run against ApiServerStub with user "2" logged in
 * before each test. Each test seeds or reads the stub's "addresses" array in api.db, then drives
 * the activities by hand. It opens the list, waits for its asynchronous load, clicks rows, buttons
 * or the region picker dialog, and hands results back with receiveResult. It then checks the
 * screen, the toasts, PreferenceStore and the parameters of the last request sent to each route.
 * Call order matters: the activity that produced a result must be read before its result is
 * delivered to the one that asked for it.
 */
package com.health.crowdfunding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.crowdfunding.ui.AddressActivity;
import com.health.crowdfunding.ui.AddressListActivity;
import com.health.crowdfunding.ui.SubmitOrderActivity;
import com.health.crowdfunding.user.PreferenceStore;
import com.welmebex.mp.GatewayStub;
import com.welmebex.mp.PayTesting;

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

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
    private ApiServerStub api;

    @Before
    public void setUp() throws Exception {
        // A new stub per test, stopped in tearDown, keeps requests and seeded rows from leaking
        // between tests.
        api = new ApiServerStub();
        api.pointAppHere();
        MainTabsTest.logIn("2");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Appends rows after whatever the stub already holds, with ids 300, 301, and so on. Receivers
     * are 收件人0, 收件人1, and so on. The phone's last digit is i % 10, so i = 0 gives "13900000000"
     * and i = 12 repeats i = 2's number.
     */
    private void addAddresses(int count) {
        for (int i = 0; i < count; i++) {
            JSONObject a = new JSONObject();
            a.put("receive_address_id", String.valueOf(300 + i));
            a.put("user_id", "2");
            a.put("receiver", "收件人" + i);
            a.put("phone", "1390000000" + (i % 10));
            a.put("city", "河北省石家庄市");
            a.put("address", "长安路" + i + "号");
            api.db.getJSONArray("addresses").add(a);
        }
    }

    /**
     * Loading is asynchronous, so this blocks until lastAnswered sees either a filled adapter or
     * the empty view. A null intent opens the plain list; an intent from another screen carries
     * that screen's extras.
     */
    private static AddressListActivity openList(Intent intent) {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        PayTesting.await(() -> lastAnswered(list));
        return list;
    }

    /**
     * Either condition counts as answered, so an empty result does not make the wait hang.
     */
    private static boolean lastAnswered(AddressListActivity list) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        return view.getAdapter() != null || list.findViewById(R.id.emptyDataView).getVisibility() == View.VISIBLE;
    }

    private static ListView listView(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view. Rows can therefore be read
     * at any position, even off screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search returning the first match or null. A view matches when it is
     * of the given type and either no text is asked for, it is not a TextView, or its text equals
     * the given text. A non-text view such as a NumberPicker therefore matches on type alone.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || !(root instanceof TextView) || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the region picker of the form (once its lists have loaded) and confirms province `province`. */
    private static void pickRegion(AddressActivity form, int province) {
        // The dialog open before the click is remembered so the wait only ends on a newly shown
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // The click goes to the row that holds the address text, not to the text itself.
        View row = (View) form.findViewById(R.id.addressText).getParent();
        PayTesting.await(() -> {
            // The click is repeated on every poll, because the dialog only appears once the region
            // lists have loaded.
            row.performClick();
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null;
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found is the province column. Index 2 gives 河北省石家庄市, 0 gives 北京市
        // and 3 gives 山西省太原市, as the tests below check.
        find(picker, NumberPicker.class, null).setValue(province);
        find(picker, Button.class, "确定").performClick();
    }

    /**
     * Fills name, mobile and detail only; the region is set separately through pickRegion or by
     * writing addressText directly.
     */
    private static void type(Activity form, String name, String mobile, String detail) {
        ((TextView) form.findViewById(R.id.nameEdit)).setText(name);
        ((TextView) form.findViewById(R.id.mobileEdit)).setText(mobile);
        ((TextView) form.findViewById(R.id.detailEdit)).setText(detail);
    }

    @Test
    public void listPagesRefreshesAndKeepsPageOneForTheOrderScreen() {
        // The stub already holds one address, id 101 (小明), so 15 more make 16 in all. Page one
        // shows 15 of them, and page two adds the 16th.
        addAddresses(15);
        AddressListActivity screen = openList(null);
        ListView list = listView(screen);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("小明", text(row(list, 0), R.id.receiverText));
        assertEquals("北京市朝阳区健康路1号", text(row(list, 0), R.id.addressText));
        // Loading the list also stores its first address in PreferenceStore, which the order
        // screen uses as the default address.
        assertEquals("101", PreferenceStore.getFirstAddress(screen).receive_address_id);

        // First visible 5 plus 10 visible rows equals the 15 total, so the end of the list is on
        // screen. That is the case that asks for page 2.
        shadowOf(list).getOnScrollListener().onScroll(list, 5, 10, 15);
        PayTesting.await(() -> list.getAdapter().getCount() == 16);
        assertEquals("2", api.lastRequest("account/addresslist").get("page_index"));
        // Row 15 is the last seeded address, 收件人14, so page two is appended below page one.
        assertEquals("收件人14", text(row(list, 15), R.id.receiverText));

        // A refresh asks for page 1 again and replaces the 16 rows with 15, instead of appending
        // to them.
        MainTabsTest.pullToRefresh(screen.findViewById(R.id.swipeRefreshLayout));
        PayTesting.await(() -> list.getAdapter().getCount() == 15);
        assertEquals("1", api.lastRequest("account/addresslist").get("page_index"));
    }

    @Test
    public void aTappedAddressGoesBackToTheOrderScreenWhichShowsAndUsesIt() {
        addAddresses(1);
        // The order screen needs the gateway running and the pay config pointed at it, so both are
        // set up before the activity is built and stopped in finally.
        GatewayStub gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
        try {
            Intent extras = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                    .putExtra("projectId", "1").putExtra("productId", "11").putExtra("productReturn", "智能血压计一台")
                    .putExtra("productPrice", "99.00").putExtra("express_fee", "10.00").putExtra("remaining_amount", "50");
            SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, extras).setup().get();
            // The order screen first shows the cached first address, 小明, before any pick is made.
            PayTesting.await(() -> "小明".equals(text(order.getWindow().getDecorView(), R.id.receiverNameText)));

            order.findViewById(R.id.addressDetailLayout).performClick();
            Intent asked = shadowOf(order).getNextStartedActivity();
            AddressListActivity screen = openList(asked);
            // Position 1 is 收件人0 (id 300), because the seeded 101 sits at position 0. The list
            // screen finishes itself and leaves its choice as the result.
            listView(screen).performItemClick(null, 1, 1);
            assertTrue(screen.isFinishing());
            // The result code and intent are taken from the list screen and delivered by hand to
            // the screen that started it.
            shadowOf(order).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals("收件人0", text(order.getWindow().getDecorView(), R.id.receiverNameText));
            assertEquals("13900000000", text(order.getWindow().getDecorView(), R.id.receiverMobileText));
            assertEquals("河北省石家庄市", text(order.getWindow().getDecorView(), R.id.receiverAddressText));

            order.findViewById(R.id.confirmText).performClick();
            PayTesting.await(() -> api.lastRequest("project/invest") != null);
            // The order is placed with the picked address id 300, not with the cached 101.
            assertEquals("300", api.lastRequest("project/invest").get("receive_address_id"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void newAddressFromTheListIsSavedWithThePickedRegionAndTheListReloads() {
        AddressListActivity screen = openList(null);
        // The right-hand title button opens an empty AddressActivity for a new address.
        screen.findViewById(R.id.rightText).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), asked.getComponent().getClassName());
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, asked).setup().get();
        type(form, "小红", "13900000001", "和平路8号");
        pickRegion(form, 2);
        assertEquals("河北省石家庄市", text(form.getWindow().getDecorView(), R.id.addressText));

        form.findViewById(R.id.rightText).performClick();
        PayTesting.await(form::isFinishing);
        Map<String, String> saved = api.lastRequest("account/saveaddress");
        assertEquals("河北省石家庄市", saved.get("city"));
        assertEquals("和平路8号", saved.get("address"));
        // A new address is sent with no receive_address_id. The editing test shows that an
        // existing one is sent with its id.
        assertNull(saved.get("receive_address_id"));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());

        // Only the result code is passed back, with null data; that is enough for the list to
        // reload, now with 2 rows.
        shadowOf(screen).receiveResult(asked, shadowOf(form).getResultCode(), null);
        PayTesting.await(() -> listView(screen).getAdapter().getCount() == 2);
        assertEquals("小红", text(row(listView(screen), 1), R.id.receiverText));
    }

    @Test
    public void editingPrefillsTheFormAndSavesUnderTheAddressId() {
        AddressListActivity screen = openList(null);
        // The row's modify button opens the form with address 101 in the started intent.
        row(listView(screen), 0).findViewById(R.id.modifyText).performClick();
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View page = form.getWindow().getDecorView();
        assertEquals("小明", text(page, R.id.nameEdit));
        // The list's one-line address 北京市朝阳区健康路1号 is split in the form into the region 北京市 and the
        // detail 朝阳区健康路2号's predecessor, 朝阳区健康路1号.
        assertEquals("13800000002", text(page, R.id.mobileEdit));
        assertEquals("北京市", text(page, R.id.addressText));
        assertEquals("朝阳区健康路1号", text(page, R.id.detailEdit));

        ((TextView) form.findViewById(R.id.detailEdit)).setText("朝阳区健康路2号");
        form.findViewById(R.id.rightText).performClick();
        PayTesting.await(form::isFinishing);
        assertEquals("101", api.lastRequest("account/saveaddress").get("receive_address_id"));
        // The stub updates the stored row in place, so the first row now carries the new detail.
        assertEquals("朝阳区健康路2号", api.db.getJSONArray("addresses").getJSONObject(0).getString("address"));
    }

    @Test
    public void eachEmptyOrWrongFieldIsRefusedWithItsMessage() {
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().get();
        View submit = form.findViewById(R.id.rightText);
        // Each case holds name, mobile, detail and the toast expected for it. The fields are
        // checked in order, so only the first bad one is reported. The fourth case is valid except
        // that no region has been picked.
        String[][] cases = {
                {"", "13900000001", "和平路8号", "请输入收件名字"},
                {"小红", "", "和平路8号", form.getString(R.string.mobile_no_tip)},
                {"小红", "23900000001", "和平路8号", form.getString(R.string.mobile_tip)},
                {"小红", "13900000001", "和平路8号", "请选择地理区域"},
        };
        for (String[] c : cases) {
            type(form, c[0], c[1], c[2]);
            submit.performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The region is written straight into addressText, bypassing the picker, to reach the
        // check on an empty detail.
        type(form, "小红", "13900000001", "");
        ((TextView) form.findViewById(R.id.addressText)).setText("北京市");
        submit.performClick();
        assertEquals("请填写具体的地址信息", ShadowToast.getTextOfLatestToast());
        // No refused form may reach the save route.
        assertNull(api.lastRequest("account/saveaddress"));
    }

    @Test
    public void thePickerShowsAMunicipalityOnceAndElseProvinceAndCity() {
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // A municipality gives a single name, as 北京市 shows, while other provinces give province
        // plus city, as 山西省太原市 shows.
        pickRegion(form, 0);
        assertEquals("北京市", text(form.getWindow().getDecorView(), R.id.addressText));
        pickRegion(form, 3);
        assertEquals("山西省太原市", text(form.getWindow().getDecorView(), R.id.addressText));
    }

    @Test
    public void deletingTheLastAddressAfterConfirmingLeavesTheEmptyViewAndNoCachedAddress() {
        AddressListActivity screen = openList(null);
        // The cached first address exists before deletion, so the final assertNull shows that
        // deleting cleared it.
        assertNotNull(PreferenceStore.getFirstAddress(screen));
        row(listView(screen), 0).findViewById(R.id.deleteText).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除?", shadowOf(confirm).getMessage().toString());
        // The deletion runs from the dialog's negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        PayTesting.await(() -> screen.findViewById(R.id.emptyDataView).getVisibility() == View.VISIBLE);
        assertEquals("101", api.lastRequest("account/deladdress").get("receive_address_id"));
        // With no addresses left, the list is hidden (GONE) and the empty view is shown.
        assertEquals(View.GONE, listView(screen).getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceStore.getFirstAddress(screen));
    }
}
