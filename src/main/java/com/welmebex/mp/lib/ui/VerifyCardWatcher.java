/*
 * Once the watched text is longer than 14 characters, clears idNumberInput on PEUpmpPayVerifyUI
 * and detaches ui.idNumberWatcher from it; at 14 characters or fewer it does nothing.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCardWatcher implements TextWatcher {
  final PEUpmpPayVerifyUI ui;
  private char lastChar;

  VerifyCardWatcher(PEUpmpPayVerifyUI ui) {
    this.ui = ui;
  }

  public final void afterTextChanged(Editable editable) {
    String editString = editable.toString();

    if (editString.length() > 14) {
      // Clearing happens before detaching, so a watcher still on the field sees the change to
      // empty text, which is below the limit.
      ui.idNumberInput.setText(null);
      ui.idNumberInput.removeTextChangedListener(ui.idNumberWatcher);

    } else {
      return;
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // lastChar keeps the final character from before each edit and stays unchanged when the text
    // is empty.
    if (s.length() > 0) {
      lastChar = s.charAt(s.length() - 1);
    }
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
