/*
 * End-to-end Robolectric tests of the account screens: login, registration and password reset,
 * profile edits, mobile change, real-name check, feedback, settings and the FAQ web page. Every
 * test starts a fresh ApiServerStub whose in-memory db plays the server, so assertions check both
 * what a screen shows and what the server stored. Replies arrive asynchronously, so waits go
 * through PayTesting.await. A launched screen is read from the shadow of the screen that started
 * it and built with open. Several tests log in first through MainTabsTest.logIn, and
 * SMSSDK.lastCode supplies the code sent to a mobile.
 */
package com.health.crowdfunding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.QuestionActivity;
import com.health.crowdfunding.ui.QuestionWebActivity;
import com.health.crowdfunding.ui.mine.DescActivity;
import com.health.crowdfunding.ui.mine.FeedbackActivity;
import com.health.crowdfunding.ui.mine.LoginActivity;
import com.health.crowdfunding.ui.mine.MobileChangeActivity;
import com.health.crowdfunding.ui.mine.MobileCheckActivity;
import com.health.crowdfunding.ui.mine.MyInfoActivity;
import com.health.crowdfunding.ui.mine.RegisterActivity;
import com.health.crowdfunding.ui.mine.SettingsActivity;
import com.health.crowdfunding.ui.mine.UserAuthActivity;
import com.health.crowdfunding.user.PreferenceStore;
import com.welmebex.mp.PayTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.common.Callback;

import java.io.File;
import java.lang.reflect.Constructor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Replaced in setUp for every test, so server data edited by one test never leaks into the
     * next.
     */
    private ApiServerStub api;
    /** the screens opened, destroyed after each test so their SMS handlers are unregistered */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = new ApiServerStub();
        // After this call the app builds its request URLs from this stub's base URL. The FAQ test
        // checks that its page is loaded from api.baseUrl().
        api.pointAppHere();
    }

    @After
    public void tearDown() {
        // Clearing the static list after destroying keeps a later test from destroying the same
        // controllers again. The stub is stopped only after the screens are gone.
        for (ActivityController<?> screen : opened) screen.destroy();
        opened.clear();
        api.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the app navigated somewhere other than the expected screen, instead of
        // building that screen from an intent meant for another. setup then runs create, start and
        // resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static Intent started(Activity from) {
        // The peek waits without consuming anything. getNextStartedActivity then removes the
        // intent, so each launch is read once and a later call waits for the next one.
        PayTesting.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts and dialog
        // callbacks, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared. If it already shows the text, the wait ends at once.
        PayTesting.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject user(String mobile) {
        // Searches the stub's users array by mobile and returns null when none matches. This is
        // how a user is found again after their mobile changes.
        for (Object u : api.db.getJSONArray("users")) {
            if (mobile.equals(((JSONObject) u).getString("mobile"))) return (JSONObject) u;
        }
        return null;
    }

    private static LoginActivity loginFromMineTab(ActivityController<MainTabsActivity> tabs) {
        // With no one logged in, tapping the mine tab and then its header image starts
        // LoginActivity, which open asserts.
        click(tabs.get(), R.id.mineText);
        click(tabs.get(), R.id.headerImage);
        return open(LoginActivity.class, shadowOf(tabs.get()).getNextStartedActivity());
    }

    @Test
    public void loginSavesTheUserAndReturnsToTheMineTabShowingThem() {
        ActivityController<MainTabsActivity> tabs = Robolectric.buildActivity(MainTabsActivity.class).setup();
        LoginActivity login = loginFromMineTab(tabs);
        // The tabs go to the background as they would under the login screen, so newIntent,
        // restart and resume below replay their return.
        tabs.pause().stop();
        type(login, R.id.mobileEdit, "13800000002");
        type(login, R.id.passwordEdit, "123456");
        click(login, R.id.loginText);

        Intent back = started(login);
        assertEquals(MainTabsActivity.class.getName(), back.getComponent().getClassName());
        // The tab to show is passed as the tab's view id, R.id.mineText, not as an index.
        assertEquals(R.id.mineText, back.getIntExtra("tabPosition", 0));
        assertTrue(login.isFinishing());
        // User 2 is the stub's account for this mobile and password. The password is also kept in
        // the local store.
        assertEquals("2", MyApplication.userId);
        assertEquals("123456", PreferenceStore.getUserInfo(login).password);
        tabs.newIntent(back).restart().resume();
        PayTesting.await(() -> "小明".equals(text(tabs.get(), R.id.nickNameText)));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsSaved() {
        LoginActivity login = loginFromMineTab(Robolectric.buildActivity(MainTabsActivity.class).setup());
        type(login, R.id.mobileEdit, "13800000002");
        type(login, R.id.passwordEdit, "654321");
        click(login, R.id.loginText);
        // A refusal leaves the login screen open and MyApplication.userId still null.
        awaitToast("亲，用户名或者密码不对哦!");
        assertFalse(login.isFinishing());
        assertNull(MyApplication.userId);
    }

    private RegisterActivity registerFromLogin(int link, String mobile) {
        LoginActivity login = loginFromMineTab(Robolectric.buildActivity(MainTabsActivity.class).setup());
        // link picks the register or the forgotten-password flow. Both flows run in
        // RegisterActivity.
        click(login, link);
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.mobileEdit, mobile);
        return register;
    }

    private static void getCode(RegisterActivity register) {
        click(register, R.id.timerButton);
        awaitToast("验证码已经发送");
        // Once a code is sent, the button is disabled and its countdown first reads 59 seconds.
        assertFalse(register.findViewById(R.id.timerButton).isEnabled());
        assertEquals("59秒后重新获取", text(register, R.id.timerButton));
    }

    @Test
    public void registerWithTheSmsCodeThenLogsTheNewUserIn() {
        RegisterActivity register = registerFromLogin(R.id.registerText, "13900000009");
        getCode(register);
        // lastCode gives the code the SMS stub recorded for this mobile.
        type(register, R.id.codeEdit, SMSSDK.lastCode("13900000009"));
        type(register, R.id.passwordEdit, "abc123");
        click(register, R.id.submitText);

        Intent back = started(register);
        assertEquals(R.id.mineText, back.getIntExtra("tabPosition", 0));
        // The stub stored the new account's password, and the app logged in as that new user's id.
        assertEquals("abc123", user("13900000009").getString("password"));
        assertEquals(user("13900000009").getString("user_id"), MyApplication.userId);
    }

    @Test
    public void resetRefusesAWrongCodeThenResetsThePasswordAndLogsIn() {
        RegisterActivity register = registerFromLogin(R.id.forgetText, "13800000001");
        getCode(register);
        type(register, R.id.passwordEdit, "newpass1");
        String code = SMSSDK.lastCode("13800000001");
        // Picks a code that cannot match: if the real code is 0000 it types 1111, otherwise it
        // types 0000.
        type(register, R.id.codeEdit, code.equals("0000") ? "1111" : "0000");
        click(register, R.id.submitText);
        awaitToast("验证码错误");
        // The refused reset leaves the stored password unchanged.
        assertEquals("123456", user("13800000001").getString("password"));

        type(register, R.id.codeEdit, code);
        click(register, R.id.submitText);
        awaitToast("重置成功!");
        // Consumes the launch that follows a successful reset. After it, the new password is
        // stored and user 1, the owner of this mobile, is logged in.
        started(register);
        assertEquals("newpass1", user("13800000001").getString("password"));
        assertEquals("1", MyApplication.userId);
    }

    @Test
    public void registerRefusesARegisteredMobileAndSendsNoCode() {
        RegisterActivity register = registerFromLogin(R.id.registerText, "13800000002");
        click(register, R.id.timerButton);
        awaitToast("您输入的手机号码已存在");
        // An existing mobile is rejected before any code is sent, so the button stays usable and
        // lastCode stays null.
        assertTrue(register.findViewById(R.id.timerButton).isEnabled());
        assertNull(SMSSDK.lastCode("13800000002"));
    }

    @Test
    public void myInfoShowsTheUserAndTheEditedSignatureComesBack() {
        // Logs in user 2 directly, skipping the login screen.
        MainTabsTest.logIn("2");
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity my = info.get();
        PayTesting.await(() -> "13800000002".equals(text(my, R.id.mobileText)));
        assertEquals("小明", text(my, R.id.nickNameText));
        assertEquals("热爱生活", text(my, R.id.descText));

        click(my, R.id.descLayout);
        // The info screen is stopped while the description editor is in front, then restarted
        // below so it shows the edited text.
        info.pause().stop();
        DescActivity desc = open(DescActivity.class, shadowOf(my).getNextStartedActivity());
        assertEquals("热爱生活", text(desc, R.id.inputText));
        type(desc, R.id.inputText, "每天走一万步");
        click(desc, R.id.rightText);
        PayTesting.await(desc::isFinishing);
        // The editor returns the text both as the desc result extra and by saving it on the server
        // as signature.
        assertEquals("每天走一万步", shadowOf(desc).getResultIntent().getStringExtra("desc"));
        assertEquals("每天走一万步", user("13800000002").getString("signature"));
        info.restart().resume();
        assertEquals("每天走一万步", text(my, R.id.descText));
    }

    @Test
    public void theNicknameIsEditedTwiceInARow() {
        MainTabsTest.logIn("2");
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        PayTesting.await(() -> "小明".equals(text(my, R.id.nickNameText)));
        // Two edits in a row check that the second dialog is prefilled with the first edit's
        // result, not the original nickname.
        for (String nickName : new String[]{"小明明", "阿明"}) {
            String before = text(my, R.id.nickNameText);
            click(my, R.id.nickNameLayout);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            EditText input = (EditText) shadowOf(dialog).getView();
            assertEquals(before, input.getText().toString());
            input.setText(nickName);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PayTesting.await(() -> nickName.equals(text(my, R.id.nickNameText)));
            // The request parameter the app sent, the stub's stored record and the locally stored
            // user must all agree.
            assertEquals(nickName, api.lastRequest("user/updateinfo").get("nick_name"));
            assertEquals(nickName, user("13800000002").getString("nick_name"));
            assertEquals(nickName, PreferenceStore.getUserInfo(my).nick_name);
        }
    }

    @Test
    public void theMobileIsCheckedThenChangedWithAnSmsCode() {
        MainTabsTest.logIn("2");
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(my, R.id.mobileLayout);
        MobileCheckActivity check = open(MobileCheckActivity.class, shadowOf(my).getNextStartedActivity());
        type(check, R.id.mobileEdit, "13900000001");
        click(check, R.id.rightText);
        MobileChangeActivity change = open(MobileChangeActivity.class, started(check));
        assertTrue(check.isFinishing());
        // The checked mobile is carried into the change screen, whose password row is hidden in
        // this flow.
        assertEquals("13900000001", text(change, R.id.mobileEdit));
        assertEquals(View.GONE, change.findViewById(R.id.passwordLayout).getVisibility());

        click(change, R.id.timerButton);
        awaitToast("验证码已经发送");
        assertFalse(change.findViewById(R.id.timerButton).isEnabled());
        // Appending 9 makes the code one digit too long, so it is always wrong.
        type(change, R.id.codeEdit, SMSSDK.lastCode("13900000001") + "9");
        click(change, R.id.submitText);
        awaitToast("验证码输入有误");
        type(change, R.id.codeEdit, SMSSDK.lastCode("13900000001"));
        click(change, R.id.submitText);
        PayTesting.await(change::isFinishing);
        assertEquals("13900000001", PreferenceStore.getUserInfo(change).mobile);
        // User 2 is now found under the new mobile.
        assertEquals("2", user("13900000001").getString("user_id"));
    }

    @Test
    public void theMobileCheckRefusesEmptyMalformedAndRegisteredMobiles() throws Exception {
        MainTabsTest.logIn("2");
        MobileCheckActivity check = Robolectric.buildActivity(MobileCheckActivity.class).setup().get();
        click(check, R.id.rightText);
        // Empty and malformed input are refused without a server call, so the toast is already
        // there right after the click. Only the registered mobile needs a wait.
        assertEquals(check.getString(R.string.mobile_no_tip), ShadowToast.getTextOfLatestToast());
        type(check, R.id.mobileEdit, "2380000000");
        click(check, R.id.rightText);
        assertEquals(check.getString(R.string.mobile_tip), ShadowToast.getTextOfLatestToast());
        type(check, R.id.mobileEdit, "13800000001");
        click(check, R.id.rightText);
        awaitToast("您输入的手机号码已存在");
        assertNull(shadowOf(check).getNextStartedActivity());

        // a success reply without its data object, as xUtils hands it on: the screen stays, with the reply's text
        Constructor<?> callback = Class.forName("com.health.crowdfunding.ui.mine.MobileCheckCallback").getDeclaredConstructors()[0];
        // The callback class is reached by name and made accessible. Its first declared
        // constructor must take the activity and an ApiRequest for CheckMobileBean.
        callback.setAccessible(true);
        ((Callback.CommonCallback<String>) callback.newInstance(check, new ApiRequest<>(check, CheckMobileBean.class)))
                .onSuccess("{\"result\":200,\"resultDesc\":\"无数据\"}");
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void realNameCheckStaysOnARefusalAndClosesOnSuccess() {
        MainTabsTest.logIn("2");
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(my, R.id.authText);
        UserAuthActivity auth = open(UserAuthActivity.class, shadowOf(my).getNextStartedActivity());
        type(auth, R.id.nameEdit, "王小明");
        // Seventeen characters are refused. The same number with a final X is then accepted.
        type(auth, R.id.idCardEdit, "11010519491231002");
        click(auth, R.id.rightText);
        awaitToast("身份证号码有误");
        assertFalse(auth.isFinishing());

        type(auth, R.id.idCardEdit, "11010519491231002X");
        click(auth, R.id.rightText);
        awaitToast("认证成功");
        // Success closes the screen and stores the real name on the stub.
        assertTrue(auth.isFinishing());
        assertEquals("王小明", user("13800000002").getString("real_name"));
    }

    @Test
    public void feedbackRefusesAnIncompleteFormAndSendsAComplete() {
        // Feedback needs no login.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.feedbackText);
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity());
        // Each missing field gives its own toast in order, content first and then a contact
        // number. An eight-digit contact is accepted.
        click(feedback, R.id.rightText);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.contentText, "希望增加夜间模式");
        click(feedback, R.id.rightText);
        assertEquals("请输入手机号或QQ号，以便感谢您", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.mobileText, "12345678");
        click(feedback, R.id.rightText);
        awaitToast("提交成功，感谢您的反馈");
        JSONObject sent = api.db.getJSONArray("feedback").getJSONObject(0);
        assertEquals("希望增加夜间模式", sent.getString("content"));
        assertEquals("12345678", sent.getString("mobile"));
    }

    @Test
    public void settingsShowsAndClearsTheCacheAndLogsOut() throws Exception {
        MainTabsTest.logIn("2");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.html"))) {
            // 3 * 1024 = 3072 bytes, which the settings screen shows as 3KB. After clearing, it
            // shows 0B.
            out.write(new byte[3 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PayTesting.await(() -> "3KB".equals(text(settings, R.id.cacheText)));
        click(settings, R.id.cacheLayout);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(settings, R.id.cacheText));
        assertFalse(new File(cache, "page.html").exists());

        click(settings, R.id.questionText);
        assertEquals(QuestionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.logoutText);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Opening the logout dialog does not log out; only its positive button does.
        assertEquals("2", MyApplication.userId);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.userId);
        assertNull(PreferenceStore.getUserInfo(settings).user_id);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainTabsActivity.class.getName(), home.getComponent().getClassName());
        // After logout the app returns to the main tabs, with the home tab's id as tabPosition.
        assertEquals(R.id.homeText, home.getIntExtra("tabPosition", 0));
    }

    @Test
    public void aFaqRowLoadsTheServersPageWithProgressAndBackWalksTheHistory() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // The FAQ rows are the children of the content view's first child. Row index 2, the third
        // row, carries page id 3.
        ViewGroup rows = (ViewGroup) ((ViewGroup) question.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(2).performClick();
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("page_abbreviation_id"));
        QuestionWebActivity web = open(QuestionWebActivity.class, intent);
        assertEquals("支持者常见问题", text(web, R.id.titleText));
        WebView page = (WebView) web.findViewById(R.id.loadWebView);
        ShadowWebView shadow = shadowOf(page);
        // The page URL is the stub base URL plus page/faq and the page id.
        PayTesting.await(() -> (api.baseUrl() + "page/faq3").equals(shadow.getLastLoadedUrl()));

        ProgressBar progress = (ProgressBar) web.findViewById(R.id.progressBar);
        // The WebView clients are driven by hand. Page started shows the bar, progress 60 sets it
        // to 60, and page finished hides it.
        shadow.getWebViewClient().onPageStarted(page, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(page, 60);
        assertEquals(60, progress.getProgress());
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        // A tel link is handled and returns true without loading anything. An ordinary page link
        // loads in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals(api.baseUrl() + "page/faq3", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, api.baseUrl() + "page/faq2");
        assertEquals(api.baseUrl() + "page/faq2", shadow.getLastLoadedUrl());
        // Back walks the WebView history while it can go back, calling goBack once and keeping the
        // screen open. With no history left, back finishes the screen.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
