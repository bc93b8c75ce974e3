/*
 * Once the watched text is non-empty, empties nameInput on PEUpmpPayUI and detaches ui.nameWatcher
 * from it, so this happens on the first character typed.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldClearWatcher implements TextWatcher {

  final PEUpmpPayUI ui;
  private char lastChar;

  FieldClearWatcher(PEUpmpPayUI ui) {
    this.ui = ui;
  }

  public final void afterTextChanged(Editable s) {
    String editString = s.toString();

    if (editString.length() > 0) {
      // Clearing comes before removal, so a watcher still on nameInput sees the change to empty
      // text.
      ui.nameInput.setText(null);
      ui.nameInput.removeTextChangedListener(ui.nameWatcher);
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (s.length() > 0) {
      lastChar = s.charAt(s.length() - 1);
    }
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
