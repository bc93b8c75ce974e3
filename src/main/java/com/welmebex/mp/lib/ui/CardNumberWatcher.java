/*
 * Watches a text field for the PEUpmpPayUI screen: once the watched text is longer than 14
 * characters, it empties that screen's idNumberInput and detaches ui.idNumberWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {

  final PEUpmpPayUI ui;
  private char lastChar;

  CardNumberWatcher(PEUpmpPayUI ui) {
    this.ui = ui;
  }

  public final void afterTextChanged(Editable s) {
    String editString = s.toString();

    if (editString.length() > 14) {
      // The field is cleared before the watcher is removed, so a watcher still attached to
      // idNumberInput sees this empty text change.
      ui.idNumberInput.setText(null);
      ui.idNumberInput.removeTextChangedListener(ui.idNumberWatcher);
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
