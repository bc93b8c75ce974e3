/*
 * Watches a text field on the quick-pay form: once that field holds more than ten characters, the
 * watcher clears etIdNumber and detaches idNumberWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class QuickPayCardWatcher implements TextWatcher {

    final PEQuickPayUI activity;
    private char lastChar;

    QuickPayCardWatcher(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // An 11th character triggers this, while ten or fewer leave etIdNumber as it is; after the
        // removal, idNumberWatcher no longer sees edits to that field.
        if (s.toString().length() > 10) {
            activity.etIdNumber.setText(null);
            activity.etIdNumber.removeTextChangedListener(activity.idNumberWatcher);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        // Empty text is skipped so that charAt is never called at index -1.
        if (text.length() > 0)
            lastChar = text.charAt(text.length() - 1);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
