/*
 * Static helpers for Android UI feedback: a progress dialog that is shown at once and returned, so
 * the caller can later hand it to the dismiss helper, plus short or long toasts; the debug log
 * helper discards what it is given.
 */
package com.welmebex.mp.lib.crypto;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 
 * 对话框操作
 *
 */
public class DialogUtils
{
  public DialogUtils()
  {
  }

  /**
   * The dialog is already showing when returned; the caller owns it and must pass it to
   * dismissProgressDialog or dismiss it directly.
   */
  public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable){
    ProgressDialog progressDialog = new ProgressDialog(context);
    progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    progressDialog.setIndeterminate(indeterminate);
    progressDialog.setCancelable(cancelable);
    progressDialog.show();
    return progressDialog;
  }

  /**
   * 消除等话对话框
   * @param progressDialog
   */
  public static void dismissProgressDialog(ProgressDialog progressDialog)
  {
    // A null dialog is accepted and ignored, so callers may dismiss before a dialog was ever
    // created.
    if (progressDialog != null)
    {
      progressDialog.dismiss();
    }
  }

  public static void showToast(Context context, String message, boolean longDuration)
  {
    if (longDuration)
    {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    else
    {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Does nothing with tag or message, so failure text sent here, such as from
   * PayUtils.verifySignature, is not written anywhere.
   */
  public static void logDebug(String tag, String message)
  {
    // 不输出任何内容
  }
}
