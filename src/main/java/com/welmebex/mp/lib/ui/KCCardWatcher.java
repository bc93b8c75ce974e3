/*
 * Watches a text field on the KC form: once that field holds more than ten characters, the watcher
 * clears etIn and detaches idNumberWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class KCCardWatcher implements TextWatcher {

    final PEQuickKCUI activity;
    private char lastChar;

    KCCardWatcher(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // An 11th character triggers this, while ten or fewer leave etIn as it is; after the
        // removal, idNumberWatcher no longer sees edits to etIn.
        if (s.toString().length() > 10) {
            activity.etIn.setText(null);
            activity.etIn.removeTextChangedListener(activity.idNumberWatcher);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        // An empty text is skipped, so charAt is never called at index -1.
        if (text.length() > 0)
            lastChar = text.charAt(text.length() - 1);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
