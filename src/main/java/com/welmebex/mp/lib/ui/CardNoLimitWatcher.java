/*
 * Clears the card number field once its text grows past two characters, then removes
 * owner.cardNoWatcher from that field.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNoLimitWatcher implements TextWatcher {
    final CardNoInputUI owner;

    CardNoLimitWatcher(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().length() > 2) {
            // If this watcher is still attached, setText re-enters afterTextChanged with empty
            // text, which stops at the length check.
            owner.cardNoEdit.setText(null);
            owner.cardNoEdit.removeTextChangedListener(owner.cardNoWatcher);
        }
    }
}
