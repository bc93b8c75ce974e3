/*
 * Runs the whole app start in Robolectric with native graphics against ApiServerStub and
 * GatewayStub, going from SplashActivity to MainTabsActivity. It waits until the list has rows and
 * no image is still loading, then prints every visible non-empty text and saves the laid-out
 * screen as a PNG. Both stubs are stopped in finally even when a wait or write fails.
 */
package com.health.crowdfunding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.health.crowdfunding.ui.MainTabsActivity;
import com.health.crowdfunding.ui.SplashActivity;
import com.welmebex.mp.GatewayStub;
import com.welmebex.mp.PayTesting;

import org.junit.Test;
import org.xutils.image.AsyncDrawable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric against the API and gateway stand-ins on 127.0.0.1,
 * from the launcher (SplashActivity) on to the main tabs; prints what the screen shows and saves
 * it as target/app-start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServerStub api = new ApiServerStub();
        GatewayStub gateway = GatewayStub.start();
        gateway.pointPayConfigHere();
        api.pointAppHere();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advancing the main looper two seconds lets the splash screen's delayed start of the
            // next activity run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // visible() attaches the window so the decor view is measured and laid out; otherwise
            // its width and height would be zero when the bitmap is created.
            MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, next).setup().visible().get();
            ListView list = (ListView) tabs.findViewById(R.id.listView);
            // More than one row, rather than just a filled adapter, is the sign that the project
            // rows have arrived.
            PayTesting.await(() -> list.getAdapter().getCount() > 1);
            View screen = tabs.getWindow().getDecorView();
            // let the pictures arrive: no picture on the screen is still loading
            PayTesting.await(() -> !loading(screen));
            System.out.println("== " + tabs.getClass().getSimpleName());
            print(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved to target/app-start.png");
        } finally {
            gateway.stop();
            api.stop();
        }
    }

    /**
     * True as soon as any ImageView in the tree still holds an AsyncDrawable. The search is
     * pre-order and stops at the first hit; a view that is not a ViewGroup fails the loop
     * condition at once.
     */
    private static boolean loading(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof AsyncDrawable) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so text inside GONE or INVISIBLE containers is
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
