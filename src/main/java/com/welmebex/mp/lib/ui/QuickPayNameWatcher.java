/*
 * Watches a text field on the quick-pay form: as soon as that field holds any text, the watcher
 * clears etHolderName and detaches holderNameWatcher from it.
 */
package com.welmebex.mp.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class QuickPayNameWatcher implements TextWatcher {

    final PEQuickPayUI activity;
    private char lastChar;

    QuickPayNameWatcher(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The first character typed triggers this, and an empty field does not; after the removal,
        // holderNameWatcher no longer reacts to etHolderName.
        if (s.toString().length() > 0) {
            activity.etHolderName.setText(null);
            activity.etHolderName.removeTextChangedListener(activity.holderNameWatcher);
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
