/*
 * Returns the tapped list position to the screen that started test. It reuses test's intent, adds
 * a position extra, sets result code 102 and finishes.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PositionPickListener implements AdapterView.OnItemClickListener {

  final test ui;

  PositionPickListener(test ui) {
    this.ui = ui;
  }

  public final void onItemClick(AdapterView parent, View view, int position,
      long id) {
    Intent intent = ui.getIntent();
    intent.putExtra("position", position);
    ui.setResult(102, intent);
    ui.finish();
  }
}
