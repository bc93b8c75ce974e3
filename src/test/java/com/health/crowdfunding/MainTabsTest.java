/*
 * Robolectric tests of the launch path and the main tabs, each run against a fresh ApiServerStub.
 * startFromSplash plays the splash delay, checks where it leads and builds the main tabs from that
 * intent. The tests then load lists, switch tabs, trigger a refresh and open detail or login
 * screens, checking the intents started and the request parameters the stub recorded. logIn and
 * pullToRefresh are package-level helpers that AddressesTest uses as well.
 */
package com.health.crowdfunding;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.ProjectDetailActivity;
import com.health.crowdfunding.ui.SplashActivity;
import com.health.crowdfunding.ui.mine.LoginActivity;
import com.health.crowdfunding.user.PreferenceStore;
import com.welmebex.mp.PayTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private ApiServerStub api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServerStub();
        api.pointAppHere();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Logging in here only stores a user with the given id through PreferenceStore; no login
     * request is sent.
     */
    static void logIn(String userId) {
        ZUserInfo user = new ZUserInfo();
        user.user_id = userId;
        PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private MainTabsActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time let the splash screen's delayed start fire before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabsActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 means a missing extra fails the test instead of matching by chance.
        assertEquals(R.id.homeText, next.getIntExtra("tabPosition", 0));
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainTabsActivity.class, next).setup().get();
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.nameText)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashOpensHomeWithBannersAndProjectsAndARowOpensItsDetail() {
        MainTabsActivity tabs = startFromSplash();
        ListView list = (ListView) tabs.findViewById(R.id.listView);
        // Four adapter rows are expected; rows 1 and 3 carry project names.
        PayTesting.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("智能血压计", rowName(list, 1));
        assertEquals("社区义诊计划", rowName(list, 3));
        ViewPager banners = (ViewPager) tabs.findViewById(R.id.headerPager);
        PayTesting.await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        ImageView banner = (ImageView) banners.getChildAt(0).findViewById(R.id.pagerImage);
        PayTesting.await(() -> banner.getDrawable() instanceof BitmapDrawable);
        // the stand-in's orange picture, decoded as RGB 565: compare the bits it keeps
        assertEquals(0xf89800, ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0) & 0xf8fcf8);

        // Clicking position 2 must start ProjectDetailActivity with projectId "2".
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("projectId"));
    }

    @Test
    public void pullToRefreshAsksForTheFirstPageAgain() {
        MainTabsActivity tabs = startFromSplash();
        ListView list = (ListView) tabs.findViewById(R.id.listView);
        PayTesting.await(() -> list.getAdapter().getCount() == 4);
        // The request count is taken before the pull, so the wait below only counts the requests
        // the refresh itself sends, which must be at least two.
        int before = api.requests.size();
        pullToRefresh(tabs.findViewById(R.id.swipeRefreshLayout));
        PayTesting.await(() -> api.requests.size() >= before + 2);
        Map<String, String> last = api.lastRequest("project/list");
        assertEquals("1", last.get("page_index"));
        assertEquals("15", last.get("count"));
    }

    /** What a pull on the refresh layout does: its listener's onRefresh. */
    static void pullToRefresh(View refresh) {
        try {
            // The refresh listener is read from the private field mListener and called directly,
            // which runs the same code a pull gesture would reach. A reflection failure becomes an
            // AssertionError so the test fails instead of skipping the refresh.
            java.lang.reflect.Field field = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void projectsTabListsProjectsForItsRoute() {
        MainTabsActivity tabs = startFromSplash();
        tabs.findViewById(R.id.projectText).performClick();
        // Idling the main looper lets the tab switch finish before the new fragment's views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PayTesting.await(() -> {
            // The search is scoped to realtabcontent so it finds the projects tab's list and not
            // another view with the listView id.
            ListView list = (ListView) tabs.findViewById(R.id.realtabcontent).findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3
                    && tabs.findViewById(R.id.projectText).isSelected();
        });
        // The route is also sent as the "r" parameter, and it must equal the route name.
        assertEquals("project/list", api.lastRequest("project/list").get("r"));
    }

    @Test
    public void mineTabAsksALoggedOutUserToLogInAndShowsALoggedInUser() {
        MainTabsActivity tabs = startFromSplash();
        tabs.findViewById(R.id.mineText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No user is stored at this point, so tapping the avatar must start LoginActivity carrying
        // the mine tab as tabPosition.
        tabs.findViewById(R.id.headerImage).performClick();
        Intent login = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(R.id.mineText, login.getIntExtra("tabPosition", 0));

        logIn("2");
        // Switching away and back makes the mine tab read the newly stored user; it then shows the
        // nickname 小明 from the stub.
        tabs.findViewById(R.id.homeText).performClick();
        tabs.findViewById(R.id.mineText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nickName = (TextView) tabs.findViewById(R.id.nickNameText);
        PayTesting.await(() -> "小明".contentEquals(nickName.getText()));
    }

    @Test
    public void applicationRestoresTheStoredUserAndInstallsTheCrashLog() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The JSON is written straight to the "_user" preferences and the static userId is
        // cleared. A second onCreate must then restore the user from storage alone.
        app.getSharedPreferences("_user", 0).edit().putString("user_info", "{\"user_id\":\"2\"}").commit();
        MyApplication.userId = null;
        app.onCreate();
        assertEquals("2", MyApplication.userId);
        assertEquals("2", MyApplication.userInfo.user_id);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.caltavia.library.CrashHandler);
    }
}
