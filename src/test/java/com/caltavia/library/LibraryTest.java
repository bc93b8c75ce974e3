/*
 * Robolectric tests for the shared helpers: resource ids, the page-indicator bitmap, the confirm
 * dialog, recursive file sizing and deletion, the crash handler's log file, the empty-data view
 * and the clearable text field. Each test builds what it needs from the test Application or a
 * freshly set-up Activity. The crash test alone changes process-wide state, the default
 * uncaught-exception handler, and restores it in a finally block. Native graphics mode makes drawn
 * bitmaps hold real pixels, which the indicator test samples.
 */
package com.caltavia.library;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caltavia.library.util.FileUtils;
import com.caltavia.library.util.UiUtils;
import com.caltavia.library.widget.ClearEditText;
import com.caltavia.library.widget.EmptyDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pinnedIdsResolveToTheirResources() {
        // Checks both the entry name and the colour value, so a renamed or recoloured resource
        // fails here. 0xFFE53935 is an opaque ARGB value, the same red the dialog test expects as
        // #E53935.
        assertEquals("exit_red", app.getResources().getResourceEntryName(ColorRes.exit_red));
        assertEquals(0xFFE53935, app.getResources().getColor(ColorRes.exit_red));
        assertEquals("comm_point_size", app.getResources().getResourceEntryName(DimenRes.comm_point_size));
        // The layout id is pinned to a fixed number, and LayoutIds must hold that same number. A
        // regenerated resource table that moves the layout therefore breaks this test.
        assertEquals("view_empty_data", app.getResources().getResourceEntryName(0x7f040081));
        assertEquals(0x7f040081, LayoutIds.view_empty_data);
        assertEquals("emptyText", app.getResources().getResourceEntryName(IdRes.emptyText));
    }

    @Test
    public void indicatorDrawsSelectedDotAtIndex() {
        int size = (int) app.getResources().getDimension(DimenRes.comm_point_size);
        // Three dots with index 1 selected. Each dot fills a square of comm_point_size pixels
        // placed side by side, so the bitmap is 3*size wide and size high.
        Bitmap bitmap = UiUtils.createIndicatorBitmap(3, 1, app, DrawableIds.checked_off, DrawableIds.checked_on);
        assertEquals(3 * size, bitmap.getWidth());
        assertEquals(size, bitmap.getHeight());
        // Samples each dot's centre. With size 20, say, the centres are x=10, 30 and 50, and only
        // the middle one, index 1, must be the selected colour.
        int centre = size / 2;
        assertEquals(0xFFBDBDBD, bitmap.getPixel(centre, centre));
        assertEquals(0xFFE53935, bitmap.getPixel(size + centre, centre));
        assertEquals(0xFFBDBDBD, bitmap.getPixel(2 * size + centre, centre));
    }

    @Test
    public void confirmDialogColoursButtonsAndCallsBack() {
        AtomicReference<Integer> clicked = new AtomicReference<>();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AlertDialog dialog = UiUtils.showConfirmDialog(activity, "title", "message", "cancel", "ok", null,
                (d, which) -> clicked.set(which));
        assertTrue(dialog.isShowing());
        assertEquals(Color.parseColor("#E53935"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(Color.BLACK, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        // AlertDialog delivers button clicks through a Handler message, so the main looper must be
        // idled before the listener's value can be read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE), clicked.get());
    }

    @Test
    public void fileUtilsSizesAndDeletesTrees() throws Exception {
        // root/one holds 10 bytes and root/a/b/two holds 25, so the tree size is 10 + 25 = 35. The
        // directories themselves add nothing to the count.
        File root = Files.createTempDirectory("cache").toFile();
        File sub = new File(root, "a/b");
        assertTrue(sub.mkdirs());
        write(new File(root, "one"), 10);
        write(new File(sub, "two"), 25);
        assertEquals(35, FileUtils.getSize(root));
        // On a plain file, getSize returns its length.
        assertEquals(25, FileUtils.getSize(new File(sub, "two")));
        // deleteRecursively must return true and remove the non-empty root, which File.delete
        // alone cannot do.
        assertTrue(FileUtils.deleteRecursively(root));
        assertFalse(root.exists());
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are zeros; only their count matters for the size checks.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void crashHandlerWritesLogAndPassesCrashOn() {
        // The log is expected under external storage, so the shadow must report it as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AtomicReference<Throwable> passed = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init, so the crash handler takes this recorder as the handler to pass
        // crashes on to. The assertSame below proves it received the very same exception object.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed.set(e));
        try {
            CrashHandler.getInstance().init(app);
            RuntimeException crash = new IllegalStateException("boom in test");
            // Calls the installed handler directly on this thread, so the crash path runs without
            // ending the test.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed.get());
        } finally {
            // Restoring the earlier handler keeps later tests from running with the crash handler
            // installed.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        File logDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/log");
        File[] logs = logDir.listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash"));
        assertFalse(logs[0].getName().contains(":")); // FAT storage refuses colons
        String text = readAll(logs[0]);
        // The log must carry the app version line and the exception's toString, which is the class
        // name, a colon and the message.
        assertTrue(text.contains("App Version: 1.0_1"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom in test"));
    }

    private static String readAll(File file) {
        try {
            // Read failures become an AssertionError, so the test fails with the cause instead of
            // declaring a checked exception.
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void emptyViewShowsItsText() {
        EmptyDataView view = new EmptyDataView(app);
        view.setEmptyText("没有数据");
        assertEquals("没有数据", ((TextView) view.findViewById(IdRes.emptyText)).getText().toString());
    }

    @Test
    public void clearIconShowsWithTextAndFocusAndEmptiesTheField() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        // Index 2 of getCompoundDrawables is the right-hand drawable. It stays null while the
        // focused field is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("13800138000");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Measuring and laying out at 400 by 80 gives the view real bounds, so a touch x position
        // falls either in the text area or on the icon at the right edge.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 80);
        long now = SystemClock.uptimeMillis();
        // x=100 is far from the right edge, so the text must survive. x=395 is 5 pixels from the
        // 400-pixel edge, inside the icon, so that touch must clear the field and hide the icon
        // again.
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals("13800138000", edit.getText().toString());
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 40, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
