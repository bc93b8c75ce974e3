/*
 * Robolectric tests that drive the crowdfunding app's project, order and payment screens against a
 * local API server stub and a payment gateway stub, both started fresh for each test and wired
 * into the app and the pay SDK config. A test logs a user in with MainTabsTest.logIn, builds an
 * activity with its extras, and uses PayTesting.await until the asynchronous loads have filled the
 * views. It then checks view text, the intents the shadow activity recorded, and the requests or
 * stored data the stubs hold. Payment outcomes are simulated by sending message codes to
 * PaymentStarter.handler, which the screens turn into toasts and navigation.
 */
package com.health.crowdfunding;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caltavia.library.widget.StickyNavLayout;
import com.health.crowdfunding.ui.BaseWebViewActivity;
import com.health.crowdfunding.ui.LaunchUserInfoActivity;
import com.health.crowdfunding.ui.OrderDetailActivity;
import com.health.crowdfunding.ui.OrderManagerActivity;
import com.health.crowdfunding.ui.ProjectDetailActivity;
import com.health.crowdfunding.ui.StartProjectActivity;
import com.health.crowdfunding.ui.SubmitOrderActivity;
import com.health.crowdfunding.ui.SupportProjectActivity;
import com.health.crowdfunding.ui.mine.LoginActivity;
import com.welmebex.mp.GatewayStub;
import com.welmebex.mp.PayTesting;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.flow.PaymentStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.health.crowdfunding.MainTabsTest.logIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectsOrdersTest {
    /**
     * Holds the in-memory db and the request log for this test; setUp replaces it and tearDown
     * stops it.
     */
    private ApiServerStub api;
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        api = new ApiServerStub();
        // Runs before any activity is built, because screens start fetching during setup and their
        // first requests must reach this stub.
        api.pointAppHere();
        gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
    }

    @After
    public void tearDown() {
        // Both stubs are stopped so the next test's freshly started pair handles all of its
        // traffic.
        api.stop();
        gateway.stop();
    }

    /**
     * Only Integer and String extras are supported: any other value type falls to the String cast
     * and throws ClassCastException. setup() drives the activity through creation to a resumed,
     * visible state, so its initial loads are already running when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, Object value) {
        Intent intent = new Intent();
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView makes the adapter inflate a new row, so rows that are not on screen can
     * still be read, and each read reflects the adapter's data at that moment.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The shadow hands each started intent out only once, so a second call gives the next one or
     * null; assertNull(next(...)) relies on that to prove nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The stub records requests on its own threads, so the log is read under its lock; the route
     * travels as the "r" parameter, and for example count("project/detail") counts every detail
     * fetch so far.
     */
    private int count(String route) {
        synchronized (api.requests) {
            return (int) api.requests.stream().filter(r -> route.equals(r.get("r"))).count();
        }
    }

    /**
     * Depth-first search that returns the click result of the first TextView whose text equals the
     * label exactly; if that click is not handled it returns false, and the parent keeps searching
     * the remaining siblings.
     */
    private static boolean clickText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    /**
     * Uses the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives its
     * pages, so the fragment must already exist, as the current or an adjacent page; otherwise the
     * lookup gives null and getView() throws.
     */
    private static ListView orderList(FragmentActivity screen, int tab) {
        return (ListView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void projectDetailShowsTheProjectReturnsAndProgressOpensLinksAndFadesTheToolbar() {
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, "projectId", "1");
        View root = detail.getWindow().getDecorView();
        ListView returns = (ListView) detail.findViewById(R.id.listView);
        // The wait covers both the detail fetch, which fills the name, and the returns fetch,
        // which yields three list rows for this project.
        PayTesting.await(() -> "智能血压计".equals(text(root, R.id.nameText)) && returns.getAdapter().getCount() == 3);
        assertEquals("众筹中", text(root, R.id.statusText));
        assertEquals("一键测量，数据同步到手机，家人随时关注。", text(root, R.id.descText));
        // Five fields are joined so a single assertion covers them; the rate is derived, 23000 /
        // 50000 = 0.46, shown as 46%.
        assertEquals("￥50000.00 30天 ￥23000.00 46% 12天", text(root, R.id.goalPriceText) + " " + text(root, R.id.goalDayText)
                + " " + text(root, R.id.raisedText) + " " + text(root, R.id.rateText) + " " + text(root, R.id.timeLeftText));
        // The progress bar takes the same 46 as the rate text.
        assertEquals(46, ((ProgressBar) detail.findViewById(R.id.progressBar)).getProgress());
        assertEquals("康联健康 让健康触手可及", text(root, R.id.userNameText) + " " + text(root, R.id.userProjectText));
        assertEquals(1, detail.<ViewPager>findViewById(R.id.headerPager).getAdapter().getCount());
        assertEquals("智能血压计一台（早鸟价）", text(row(returns, 1), R.id.returnText));
        assertEquals("支持", text(row(returns, 2), R.id.supportText));
        WebView progress = (WebView) detail.findViewById(R.id.loadWebView);
        // The progress section is a web page served from the API base URL and keyed by the project
        // id.
        assertEquals(api.baseUrl() + "page/progress1", shadowOf(progress).getLastLoadedUrl());

        detail.findViewById(R.id.signText).performClick();
        Intent web = next(detail);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(api.baseUrl() + "page/product1", web.getStringExtra("webUrl"));
        detail.findViewById(R.id.userImage).performClick();
        Intent creator = next(detail);
        assertEquals(LaunchUserInfoActivity.class.getName(), creator.getComponent().getClassName());
        assertEquals("1", creator.getStringExtra("projectId"));

        Drawable bar = detail.findViewById(R.id.toolbar).getBackground();
        // The toolbar background starts fully transparent; its alpha then follows the scroll
        // offset, partly opaque at 149 and clamped at 255 far down.
        assertEquals(0, bar.getAlpha());
        StickyNavLayout sticky = (StickyNavLayout) detail.findViewById(R.id.stickyNavLayout);
        sticky.scrollTo(0, 149);
        assertTrue(bar.getAlpha() > 0 && bar.getAlpha() < 255);
        sticky.scrollTo(0, 10000);
        assertEquals(255, bar.getAlpha());
        PayTesting.await(() -> true);
        // A single detail request shows that the clicks and scrolling above fetched nothing more.
        assertEquals(1, count("project/detail"));
    }

    @Test
    public void creatorPageShowsTheCreatorAndTheirProjectsAndOpensOne() {
        LaunchUserInfoActivity page = start(LaunchUserInfoActivity.class, "projectId", "1");
        ListView list = (ListView) page.findViewById(R.id.listView);
        PayTesting.await(() -> list.getAdapter().getCount() == 3);
        View header = row(list, 0);
        assertEquals("康联健康", text(header, R.id.nickNameText));
        assertEquals("让健康触手可及", text(header, R.id.descText));
        assertEquals("家庭健康手环", text(row(list, 2), R.id.nameText));
        // The creator's project list asks for the first page with a page size of 15.
        assertEquals("1 15", api.lastRequest("project/createuser").get("page_index") + " " + api.lastRequest("project/createuser").get("count"));
        // Position 2 is a project row, whose click opens project "2".
        list.performItemClick(null, 2, 2);
        assertEquals("2", next(page).getStringExtra("projectId"));
    }

    @Test
    public void supportedAndStartedProjectsListTheUsersProjects() {
        logIn("2");
        SupportProjectActivity supported = Robolectric.setupActivity(SupportProjectActivity.class);
        ListView list = (ListView) supported.findViewById(R.id.listView);
        PayTesting.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("智能血压计", text(row(list, 0), R.id.nameText));
        assertEquals("家庭健康手环", text(row(list, 1), R.id.nameText));
        StartProjectActivity started = Robolectric.setupActivity(StartProjectActivity.class);
        ListView mine = (ListView) started.findViewById(R.id.listView);
        PayTesting.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals("社区义诊计划", text(row(mine, 0), R.id.nameText));
        // The started-projects request carries the logged-in user's id from logIn.
        assertEquals("2", api.lastRequest("account/myprojectlist").get("user_id"));

        // recreated (e.g. rotated), each keeps one list: the restored one
        for (Class<? extends Activity> screen : Arrays.asList(SupportProjectActivity.class, StartProjectActivity.class)) {
            Activity recreated = Robolectric.buildActivity(screen).setup().recreate().get();
            assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.fragmentLayout)).getChildCount());
            ListView restored = (ListView) recreated.findViewById(R.id.listView);
            // Besides holding one fragment, the restored screen must still load and show its rows.
            PayTesting.await(() -> restored.getAdapter() != null && restored.getAdapter().getCount() > 0);
        }
    }

    @Test
    public void supportingAReturnSavesTheNewAddressPlacesTheOrderAndStartsThePayment() {
        logIn("1");
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, "projectId", "2");
        ListView returns = (ListView) detail.findViewById(R.id.listView);
        // The support label only appears once the project status has loaded, so the wait includes
        // it before the click.
        PayTesting.await(() -> returns.getAdapter().getCount() == 2 && "支持".equals(text(row(returns, 1), R.id.supportText)));
        row(returns, 1).findViewById(R.id.supportText).performClick();
        // Robolectric does not launch the recorded intent, so the order screen is built from it to
        // get the same extras the detail screen sent.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, next(detail)).setup().get();
        View form = submit.getWindow().getDecorView();
        // The total is price plus delivery fee: 59.00 + 8.00 = 67.00.
        assertEquals("健康手环一只 ￥59.00 ￥8.00 ￥67.00", text(form, R.id.returnInfoText) + " " + text(form, R.id.priceText)
                + " " + text(form, R.id.expressFeeText) + " " + text(form, R.id.totalPriceText));
        submit.findViewById(R.id.plusText).performClick();
        // One press of plus makes the quantity 2, and the fee is charged once: 2 × 59.00 + 8.00 =
        // 126.00.
        assertEquals("￥126.00", text(form, R.id.totalPriceText));

        ((TextView) submit.findViewById(R.id.nameEdit)).setText("老王");
        ((TextView) submit.findViewById(R.id.mobileEdit)).setText("13900000009");
        ((TextView) submit.findViewById(R.id.detailEdit)).setText("海淀区中关村1号");
        View regionRow = (View) submit.findViewById(R.id.addressText).getParent();
        // The click is repeated inside the wait until the latest dialog is something other than a
        // ProgressDialog, that is, until the region picker itself is showing.
        PayTesting.await(() -> {
            regionRow.performClick();
            return ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling takes the picker's current selection, which shows here as
        // the first region.
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("北京市", text(form, R.id.addressText));
        submit.findViewById(R.id.confirmText).performClick();

        // the stand-in gateway cannot sign, so the SDK refuses its order reply and opens no pay screen
        PayTesting.await(() -> submit.getString(R.string.data_check_error).equals(toast()));
        // The refused order reply starts no pay activity.
        assertNull(next(submit));
        JSONObject order = api.db.getJSONArray("orders").getJSONObject(0);
        // The stored order holds the logged-in user, the return's product id, the quantity and the
        // 126.00 total from the form.
        assertEquals("1 21 2 126.00 老王", order.getString("user_id") + " " + order.getString("product_id") + " "
                + order.getString("buy_num") + " " + order.getString("amount") + " " + order.getString("receiver_name"));
        // The saved receiver address is the picked region followed by the typed detail.
        assertEquals("北京市海淀区中关村1号", order.getString("receiver_address"));
        Map<String, String> gatewayOrder = gateway.lastRequest(PayConfig.directPayPath);
        assertEquals("126.00", gatewayOrder.get("v_amount"));
        // v_userref carries the app's order id, which links the gateway order to the stored order.
        assertEquals(order.getString("order_id"), gatewayOrder.get("v_userref"));
        assertEquals("2", gatewayOrder.get("v_itemquantity"));

        // Code 1 only shows the failure toast; code 2 shows completion and opens the order detail
        // for the placed order.
        PaymentStarter.handler.sendEmptyMessage(1);
        PayTesting.await(() -> "支付失败！".equals(toast()));
        PaymentStarter.handler.sendEmptyMessage(2);
        PayTesting.await(() -> "支付完成！".equals(toast()));
        Intent paid = next(submit);
        assertEquals(OrderDetailActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(order.getString("order_id"), paid.getStringExtra("orderId"));
    }

    @Test
    public void ordersListsATabPaysCancelsRemindsConfirmsAndOpensAnOrder() {
        logIn("2");
        // The "position" extra selects the pager tab; tab 1 holds this user's unpaid order.
        OrderManagerActivity screen = start(OrderManagerActivity.class, "position", 1);
        PayTesting.await(() -> orderList(screen, 1).getAdapter().getCount() == 1);
        ListView toPay = orderList(screen, 1);
        assertEquals("智能血压计 待付款", text(row(toPay, 0), R.id.nameText) + " " + text(row(toPay, 0), R.id.statusText));
        row(toPay, 0).findViewById(R.id.goPayText).performClick();
        // Paying from the list goes to the gateway with that order's own amount, 109.00.
        PayTesting.await(() -> screen.getString(R.string.data_check_error).equals(toast()));
        assertEquals("109.00", gateway.lastRequest(PayConfig.directPayPath).get("v_amount"));
        // The list count before payment lets the wait below confirm that a completed payment
        // reloads the order list.
        int lists = count("account/orderlist");
        PaymentStarter.handler.sendEmptyMessage(2);
        PayTesting.await(() -> "支付完成！".equals(toast()) && count("account/orderlist") > lists);

        row(toPay, 0).findViewById(R.id.cancelText).performClick();
        // Cancelling removes the row from the list and sets the stored status to "5".
        PayTesting.await(() -> "取消成功".equals(toast()) && toPay.getAdapter().getCount() == 0);
        assertEquals("5", api.db.getJSONArray("orders").getJSONObject(0).getString("order_status"));

        // Moving to tab 3 creates its fragment, so the wait also checks for a null adapter before
        // its list has loaded.
        screen.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(3);
        PayTesting.await(() -> orderList(screen, 3).getAdapter() != null && orderList(screen, 3).getAdapter().getCount() == 1);
        ListView toReceive = orderList(screen, 3);
        row(toReceive, 0).findViewById(R.id.confirmText).performClick();
        PayTesting.await(() -> "确定收货成功".equals(toast()) && toReceive.getAdapter().getCount() == 0);
        // Once the last order is confirmed, the empty list's container is hidden.
        assertEquals(View.GONE, ((View) toReceive.getParent()).getVisibility());

        screen.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        // Tab 2 is adjacent to tab 3, so its fragment already exists when it is read.
        ListView toShip = orderList(screen, 2);
        PayTesting.await(() -> toShip.getAdapter().getCount() == 1);
        row(toShip, 0).findViewById(R.id.remindText).performClick();
        PayTesting.await(() -> "提醒成功".equals(toast()));
        toShip.performItemClick(null, 0, 0);
        Intent detail = next(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // An item click on the list opens that order's detail, keyed by its order id.
        assertEquals("202", detail.getStringExtra("orderId"));
    }

    @Test
    public void orderDetailShowsTheOrderOnceAndOpensItsProject() {
        logIn("2");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "orderId", "202");
        View root = detail.getWindow().getDecorView();
        PayTesting.await(() -> "小明".equals(text(root, R.id.receiverNameText)));
        assertEquals("13800000002 北京市朝阳区健康路1号", text(root, R.id.receiverMobileText) + " " + text(root, R.id.receiverAddressText));
        assertEquals("126.00 2 健康手环一只 康联健康", text(root, R.id.paySumText) + " " + text(root, R.id.amountText) + " "
                + text(root, R.id.returnContentText) + " " + text(root, R.id.userNameText));
        assertEquals("订单编号：202", text(root, R.id.orderNumText));
        // The expected time is formatted with the same pattern in the default time zone, so the
        // check does not depend on the zone the test runs in.
        assertEquals("下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1699000000000L)), text(root, R.id.orderTimeText));
        assertEquals("订单备注：要黑色", text(root, R.id.remarkText));
        // The right-hand toolbar text opens the order's project, and the support button opens the
        // project detail screen.
        detail.findViewById(R.id.rightText).performClick();
        assertEquals("2", next(detail).getStringExtra("projectId"));
        detail.findViewById(R.id.supportText).performClick();
        assertEquals(ProjectDetailActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    /**
     * Builds the extras SubmitOrderActivity reads when opened from a return, so a test can open
     * the form without going through project detail; all money values are passed as strings.
     */
    private static Intent supportIntent(String projectId, String productId, String price, String fee, String remaining) {
        return new Intent().putExtra("projectId", projectId).putExtra("productId", productId).putExtra("productReturn", "回报")
                .putExtra("productPrice", price).putExtra("express_fee", fee).putExtra("remaining_amount", remaining);
    }

    @Test
    public void supportWorksOnlyWhileTheProjectIsOpenAndAsksALoggedOutUserToLogIn() {
        logIn("2");
        // Project 3 is no longer raising, so its returns are shown but cannot be supported.
        ProjectDetailActivity closed = start(ProjectDetailActivity.class, "projectId", "3");
        ListView returns = (ListView) closed.findViewById(R.id.listView);
        PayTesting.await(() -> "众筹成功".equals(text(closed.getWindow().getDecorView(), R.id.statusText)) && returns.getAdapter().getCount() == 2);
        assertEquals("暂不可支持", text(row(returns, 1), R.id.supportText));
        row(returns, 1).findViewById(R.id.supportText).performClick();
        // A disabled support button starts nothing.
        assertNull(next(closed));

        // An empty id leaves no user logged in, so supporting a return leads to login.
        logIn("");
        ProjectDetailActivity open = start(ProjectDetailActivity.class, "projectId", "1");
        ListView openReturns = (ListView) open.findViewById(R.id.listView);
        PayTesting.await(() -> openReturns.getAdapter().getCount() == 3 && "支持".equals(text(row(openReturns, 1), R.id.supportText)));
        row(openReturns, 1).findViewById(R.id.supportText).performClick();
        Intent login = next(open);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told which tab to show afterwards through the mine tab's view id.
        assertEquals(R.id.mineText, login.getIntExtra("tabPosition", 0));
    }

    @Test
    public void orderScreenShowsMoneyKeepsTheQuantityInBoundsAndChecksTheNewAddressFieldByField() {
        logIn("1");
        // Price 19.90, no delivery fee and 3 units remaining.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, supportIntent("1", "11", "19.90", "0.00", "3")).setup().get();
        View form = submit.getWindow().getDecorView();
        submit.findViewById(R.id.plusText).performClick();
        submit.findViewById(R.id.plusText).performClick();
        // Two presses of plus give quantity 3: 3 × 19.90 = 59.70.
        assertEquals("￥59.70", text(form, R.id.totalPriceText));
        for (int i = 0; i < 3; i++) submit.findViewById(R.id.minusText).performClick();
        // Minus stops at 1: from 3 it goes 2, 1, 1, so the total drops back to one unit.
        assertEquals("1 ￥19.90", text(form, R.id.amountEdit) + " " + text(form, R.id.totalPriceText));
        // Plus is not capped by the remaining stock: quantity goes to 4, above the remaining 3,
        // which the final submit reports.
        for (int i = 0; i < 3; i++) submit.findViewById(R.id.plusText).performClick();

        // Each step sets one field (0 means none) and submits, expecting the next tip. The mobile
        // field is set twice: the short number gets the format tip, and the valid one moves on to
        // the region tip. The region text is set directly, without the picker.
        int[] fields = {0, R.id.nameEdit, R.id.mobileEdit, R.id.mobileEdit, R.id.addressText};
        String[] values = {"", "老王", "12345", "13900000009", "北京市"};
        String[] tips = {"请输入收件名字", "请输入手机号码", "请输入正确的手机号码", "请选择地理区域", "请填写具体的地址信息"};
        for (int i = 0; i < tips.length; i++) {
            if (fields[i] != 0) ((TextView) submit.findViewById(fields[i])).setText(values[i]);
            submit.findViewById(R.id.confirmText).performClick();
            assertEquals(tips[i], toast());
        }
        ((TextView) submit.findViewById(R.id.detailEdit)).setText("海淀区中关村1号");
        submit.findViewById(R.id.confirmText).performClick();
        PayTesting.await(() -> "所选择的数量大于剩余数量".equals(toast()));
        // The new address is saved before the quantity check fails, while no invest request is
        // sent.
        assertEquals("老王", api.lastRequest("account/saveaddress").get("receiver"));
        assertEquals(0, count("project/invest"));
    }

    @Test
    public void aSavedAddressIsShownAndTheOrderGoesOutWithItDirectly() {
        logIn("2");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, supportIntent("1", "12", "199.00", "0.00", "20")).setup().get();
        View form = submit.getWindow().getDecorView();
        // User 2 has a saved address, so the form shows its detail section instead of the empty
        // fields.
        PayTesting.await(() -> form.findViewById(R.id.addressDetailLayout).getVisibility() == View.VISIBLE);
        assertEquals("小明 13800000002", text(form, R.id.receiverNameText) + " " + text(form, R.id.receiverMobileText));
        ((TextView) submit.findViewById(R.id.amountEdit)).setText("2");
        submit.findViewById(R.id.confirmText).performClick();
        // A typed quantity of 2 gives 2 × 199.00 = 398.00 once submit reads it.
        assertEquals("￥398.00", text(form, R.id.totalPriceText));
        PayTesting.await(() -> submit.getString(R.string.data_check_error).equals(toast()));
        // The order refers to the saved address by its id, and no new address is saved.
        assertEquals("101", api.lastRequest("project/invest").get("receive_address_id"));
        assertEquals("2", api.lastRequest("project/invest").get("buy_num"));
        assertEquals(0, count("account/saveaddress"));
        assertEquals("398.00", gateway.lastRequest(PayConfig.directPayPath).get("v_amount"));
        // Code 4 is shown as cancelled by the user, and code 5 as order submitted; neither starts
        // another screen.
        PaymentStarter.handler.sendEmptyMessage(4);
        PayTesting.await(() -> "用户取消支付！".equals(toast()));
        PaymentStarter.handler.sendEmptyMessage(5);
        PayTesting.await(() -> "订单已提交！".equals(toast()));
        assertNull(next(submit));
    }

    @Test
    public void returnsListAsksForTheNextPageInsteadOfRepeatingTheFirst() {
        JSONArray products = api.db.getJSONArray("projects").getJSONObject(0).getJSONArray("products");
        for (int i = 0; i < 16; i++) {
            // Each copy is built from a new HashMap, so changing its product_id does not change
            // the template product.
            JSONObject product = new JSONObject(new HashMap<>(products.getJSONObject(0)));
            product.put("product_id", "5" + i);
            products.add(product);
        }
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, "projectId", "1");
        ListView returns = (ListView) detail.findViewById(R.id.listView);
        // Sixteen rows is the first page of the enlarged returns list.
        PayTesting.await(() -> returns.getAdapter().getCount() == 16);
        returns.setSelection(15);
        // The second page adds three rows, giving 19, the 3 rows seen before plus the 16 added; a
        // repeated first page would yield a different count.
        PayTesting.await(() -> returns.getAdapter().getCount() == 19);
        assertEquals("2", api.lastRequest("project/productlist").get("page_index"));
    }

    @Test
    public void orderListPagesAtTheEndAndRefreshesFromTheFirstPage() {
        JSONArray orders = api.db.getJSONArray("orders");
        for (int i = 0; i < 15; i++) {
            // Copies of this user's order get distinct ids, giving 15 more orders for user 2.
            JSONObject order = new JSONObject(new HashMap<>(orders.getJSONObject(1)));
            order.put("order_id", "30" + i);
            orders.add(order);
        }
        logIn("2");
        OrderManagerActivity screen = start(OrderManagerActivity.class, "position", 0);
        PayTesting.await(() -> orderList(screen, 0).getAdapter().getCount() == 15);
        ListView all = orderList(screen, 0);
        all.setSelection(14);
        // Scrolling to the last of the first page's 15 rows fetches the rest: 18 rows in all.
        PayTesting.await(() -> all.getAdapter().getCount() == 18);
        all.setSelection(0);
        // With the list back at the top, a pull on its refresh container reloads from page 1, so
        // the rows drop back to one page of 15.
        MainTabsTest.pullToRefresh((View) all.getParent());
        PayTesting.await(() -> all.getAdapter().getCount() == 15);
        assertEquals("1", api.lastRequest("account/orderlist").get("page_index"));
    }
}
