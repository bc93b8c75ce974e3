/*
 * Closes the owning BaseUI screen when a click comes from the view whose id is the toolbar back
 * image; clicks from any other view do nothing.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import com.welmebex.mp.resource.IdRes;

final class BackClickListener implements View.OnClickListener {
  final BaseUI ui;

  private BackClickListener(BaseUI ui) {
    this.ui = ui;
  }

  BackClickListener(BaseUI ui, byte ignored) {
    this(ui);
  }

  public final void onClick(View v) {
    if (v.getId() == IdRes.tbarImgBack) {
      ui.finish();
    }
  }
}
