/*
 * Shows a simple alert whose title and button text come from string resources and whose OK button
 * is given a listener that does nothing, so pressing it just closes the dialog.
 */
package com.welmebex.mp.lib.crypto;

import android.app.AlertDialog;
import android.content.Context;

import com.welmebex.mp.resource.StringIds;

public final class AlertUtils
{
  public static void showAlert(Context context, String tip)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String title = context.getString(StringIds.tip);
    String ok = context.getString(StringIds.ok);
    builder.setTitle(title);
    builder.setMessage(tip);
    builder.setPositiveButton(ok, new EmptyClickListener());
    builder.show();
  }
}
