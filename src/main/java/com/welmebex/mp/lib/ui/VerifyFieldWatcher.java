/*
 * On the first non-empty text, clears holderInput on PEUpmpPayVerifyUI and detaches
 * ui.holderNameWatcher from it; empty text leaves everything as it is.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyFieldWatcher implements TextWatcher {
  final PEUpmpPayVerifyUI ui;

  private char lastChar;

  VerifyFieldWatcher(PEUpmpPayVerifyUI ui) {
    this.ui = ui;
  }

  public final void afterTextChanged(Editable editable) {
    String editString = editable.toString();

    if (editString.length() > 0) {
      // Clearing happens before detaching, so a watcher still on holderInput sees the change to
      // empty text.
      ui.holderInput.setText(null);
      ui.holderInput.removeTextChangedListener(ui.holderNameWatcher);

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
