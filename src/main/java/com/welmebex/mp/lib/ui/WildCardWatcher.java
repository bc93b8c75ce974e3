/*
 * Once the watched text is longer than 10 characters, clears idNumberEdit on PEWildPayUI and
 * detaches ui.idNumberWatcher from it; 10 or fewer characters change nothing.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class WildCardWatcher implements TextWatcher {
  final PEWildPayUI ui;
  private char lastChar;

  WildCardWatcher(PEWildPayUI ui) {
    this.ui = ui;
  }

  public final void afterTextChanged(Editable editable) {
    String editString = editable.toString();

    if (editString.length() > 10) {
      // At the 11th character the field is emptied first and then unwatched, so a watcher still
      // attached sees only the empty text.
      ui.idNumberEdit.setText(null);
      ui.idNumberEdit.removeTextChangedListener(ui.idNumberWatcher);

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
