/*
 * Stores the month picked in the month dialog on PEUpmpPayUI, then opens the expiry year dialog,
 * whose CardExpiryClickListener is given this listener.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class MonthSelectListener implements DialogInterface.OnClickListener {
	final PEUpmpPayUI ownerUi;

	MonthSelectListener(PEUpmpPayUI ui) {
		ownerUi = ui;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is used as an index into getMonthNumbers(), so the month dialog must list its
		// items in that same order.
		ownerUi.expiryDateValue=PayUtils.getMonthNumbers()[which];
         new AlertDialog.Builder(ownerUi).setTitle(ownerUi.getString(StringIds.card_allow_year))
        .setItems(PayUtils.getExpiryYearsFromCurrent(),
                new CardExpiryClickListener(this)).show();
	}
}
