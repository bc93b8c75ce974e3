/*
 * Watches a text field on the KC form: as soon as that field holds any text, the watcher clears
 * etName and detaches nameWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class KCSecondCardWatcher implements TextWatcher {

    final PEQuickKCUI activity;
    private char lastChar;

    KCSecondCardWatcher(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The first character typed triggers this, and an empty field does not; after the removal,
        // nameWatcher no longer reacts to etName.
        if (s.toString().length() > 0) {
            activity.etName.setText(null);
            activity.etName.removeTextChangedListener(activity.nameWatcher);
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
