/*
 * Android UI helpers: drawing a row of indicator icons into one bitmap, showing a two-button
 * confirmation dialog with colored buttons, hiding the soft keyboard, showing a short toast and
 * building a dial intent. The methods share no state; each takes the Context or Activity it works
 * with.
 */
package com.caltavia.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.caltavia.library.ColorRes;
import com.caltavia.library.DimenRes;

public class UiUtils {
    /**
     * 构建指示点
     */
    public static Bitmap createIndicatorBitmap(int count, int index, Context context, int drawableResCommon, int drawableResSelect) {
        // The dimension sets both the cell width and the bitmap height, so each icon sits in a
        // square cell.
        int width = (int) context.getResources().getDimension(DimenRes.comm_point_size);
        // Both drawables must be bitmap drawables, or the cast throws ClassCastException.
        Bitmap commonIcon = ((BitmapDrawable) context.getResources().getDrawable(drawableResCommon)).getBitmap();
        Bitmap selectedIcon = ((BitmapDrawable) context.getResources().getDrawable(drawableResSelect)).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(width * count, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: a 20px cell, count 3 and a 10x10 icon give a 60x20 bitmap with icons at x 5, 25
        // and 45, y 5. The offsets come from the common icon and are reused for the selected one.
        int left = width / 2 - commonIcon.getWidth() / 2;
        int top = width / 2 - commonIcon.getHeight() / 2;
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count-1 draws every slot with the common icon.
            if (i == index) {
                canvas.drawBitmap(selectedIcon, left, top, null);
            } else {
                canvas.drawBitmap(commonIcon, left, top, null);
            }
            left += width;
        }
        return bitmap;
    }

    /**
     * 构建确认弹窗
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveStr, confirmClickListener);
        builder.setNegativeButton(negativeStr, cancelClickListener);
        AlertDialog alertDialog = builder.create();
        // show comes before getButton because the dialog's buttons are only available once it has
        // been created; getButton returns null before that.
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(context.getResources().getColor(ColorRes.exit_red));
        }
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(context.getResources().getColor(ColorRes.black));
        }
        return alertDialog;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity, View focusView) {
        // With no view given, the activity's focused view supplies the window token; with neither,
        // nothing happens.
        if (focusView == null) {
            focusView = activity.getCurrentFocus();
        }
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * 显示提示
     */
    public static void showToast(Context context, String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拨打电话
     */
    public static void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK allows the intent to be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
