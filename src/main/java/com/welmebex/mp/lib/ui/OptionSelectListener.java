/*
 * Copies the chosen entry of items into idTypeInput and stores a type code built from its
 * position.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class OptionSelectListener implements
    DialogInterface.OnClickListener {
  final PEUpmpPayUI ui;
  private final String[] items;

  OptionSelectListener(PEUpmpPayUI ui, String[] items) {
    this.ui = ui;
    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which) {
    ui.idTypeInput.setText(items[which]);

    // Position 0 gives "01" and position 8 gives "09", but position 9 gives "010", which is three
    // characters.
    ui.defaultIdType = "0" + (which + 1);
    dialog.dismiss();
  }
}
