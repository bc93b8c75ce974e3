/*
 * Drives the agreement dialog built by CardInfoCallback, which attaches one instance per view;
 * clicks are told apart by view id. Cancel closes the dialog. The checkbox toggles
 * owner.agreementChecked together with its image and OK's enabled state. The info text opens
 * PEKcInfoWebView. OK starts owner.resultIntent only when the agreement is ticked.
 */
package com.welmebex.mp.lib.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.welmebex.mp.resource.DrawableRes;
import com.welmebex.mp.resource.IdRes;

/**
 * Handles the agreement dialog. owner.agreementChecked records whether the checkbox is ticked.
 */
final class KcDialogClickListener implements View.OnClickListener {
    final CardNoInputUI owner;
    /**
     * The same dialog is shared with the other listeners attached to it.
     */
    private Dialog dialog;

    public KcDialogClickListener(CardNoInputUI owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == IdRes.peBtnCancle) {
            dialog.dismiss();
        } else if (v.getId() == IdRes.peBtnOk) {
            // OK is disabled while the box is unticked, and this check also guards the start. The
            // dialog closes on every path.
            if (owner.agreementChecked) {
                owner.startActivity(owner.resultIntent);
                dialog.dismiss();
            }
            dialog.dismiss();
        } else if (v.getId() == IdRes.peIvBox) {
            if (owner.agreementChecked) {
                owner.checkBoxImage.setBackgroundResource(DrawableRes.payease_unsel);
                owner.agreementChecked = false;
                owner.rightButton.setEnabled(false);
            } else {
                owner.checkBoxImage.setBackgroundResource(DrawableRes.payease_sel);
                owner.agreementChecked = true;
                owner.rightButton.setEnabled(true);
            }
        } else if (v.getId() == IdRes.peTvKcInfo) {
            Intent intent = new Intent(owner, PEKcInfoWebView.class);
            owner.startActivity(intent);
        }
    }
}
