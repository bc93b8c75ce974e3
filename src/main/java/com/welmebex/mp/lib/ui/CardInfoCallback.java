/*
 * Receives the card lookup result and routes the payer to the next screen. Null results, refused
 * issuers, status "1", a failed flag and an empty service type each end in a toast. Otherwise it
 * builds owner.resultIntent carrying the CardInfo and picks a target by serviceType: 1 and 2 open
 * PEWildPayUI, while 6 and 7 parse serviceData into KT, KC, ZF and BV lists to choose among the
 * verify, pay, quick pay and quick KC screens. An agreement dialog is built for every result that
 * reaches the switch, but it is shown only on the quick KC path. There the dialog's OK button
 * starts resultIntent through KcDialogClickListener, which reads the owner fields set here.
 */
package com.welmebex.mp.lib.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.welmebex.mp.lib.config.TextBundle;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;
import com.welmebex.mp.resource.StyleIds;
import org.apache.commons.lang.ArrayUtils;

final class CardInfoCallback implements ResultCallback {
    /**
     * Kept across calls and set only when the fifth serviceData entry is read in case 7. It is
     * sent on the intent as isBvs.
     */
    private String[] bvValues;
    final CardNoInputUI owner;
    private TextView infoText;
    /**
     * Rebuilt for each result that reaches the switch.
     */
    private Dialog dialog;

    CardInfoCallback(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object param) {
        // The caller must pass a CardInfo or null; any other type throws ClassCastException.
        CardInfo cardInfo = (CardInfo) param;
        if (cardInfo == null) {
            owner.showToast(owner.getString(StringIds.server_error));
            return;
        }
        //无法支付的银行判断
        try {
            // A null issuer throws NullPointerException here. That exception is caught and
            // printed, so the card goes on to the later checks.
            if (cardInfo.issuer.equals("华夏银行")
                    ||cardInfo.issuer.equals("华夏银行广州分行")
                    ||cardInfo.issuer.equals("广发银行股份有限公司")) {
                owner.showToast("不支持卡");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cardInfo.toString();
        CardNoInputUI.onReady();
        // Status "1" is a refusal from the server, shown with the server's own description.
        if ("1".equals(cardInfo.status)) {
            owner.showToast(cardInfo.statusDesc);
            return;
        }
        if (!cardInfo.flag) {
            owner.showToast(owner.getString(StringIds.data_verify_error));
            return;
        }
        if (TextUtils.isEmpty(cardInfo.serviceType)) {
            owner.showToast(owner.getString(StringIds.unknown_error));
        } else {
            // The dialog and its views are built before the switch for every service type, though
            // only case 7 can show the dialog.
            dialog = new Dialog(owner, StyleIds.kcDialog);
            View view = ((LayoutInflater) owner.getSystemService("layout_inflater"))
                    .inflate(LayoutIds.payease_kc_info, null);
            owner.rightButton = (Button) view.findViewById(IdRes.peBtnOk);
            owner.leftButton = (Button) view.findViewById(IdRes.peBtnCancle);
            owner.checkBoxImage = (ImageView) view.findViewById(IdRes.peIvBox);
            infoText = (TextView) view.findViewById(IdRes.peTvKcInfo);
            // All four listeners share this dialog and tell the views apart by view id.
            owner.rightButton.setOnClickListener(new KcDialogClickListener(owner, dialog));
            owner.leftButton.setOnClickListener(new KcDialogClickListener(owner, dialog));
            owner.checkBoxImage.setOnClickListener(new KcDialogClickListener(owner, dialog));
            infoText.setOnClickListener(new KcDialogClickListener(owner, dialog));
            // OK starts disabled with the agreement unticked; only tapping the checkbox enables
            // it.
            owner.rightButton.setEnabled(false);
            owner.agreementChecked = false;
            infoText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            infoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            // Each result gets a fresh intent, so extras from an earlier card do not carry over.
            // The dialog's OK button later starts this same object.
            owner.resultIntent = new Intent();
            owner.resultIntent.putExtra("cardInfo", cardInfo);
            // A non-numeric serviceType throws NumberFormatException, and nothing here catches it.
            switch (Integer.parseInt(cardInfo.serviceType)) {
                // Types 0, 4 and 5 are reported as undefined services.
                case 0:
                    owner.showToast(owner.getString(StringIds.undefined_service));
                    break;
                case 1:
                    owner.resultIntent.setClass(owner, PEWildPayUI.class);
                    // Type 1 passes on the order detail that this screen was opened with, under
                    // the key ordta.
                    owner.resultIntent.putExtra("ordta", (CardDetail) owner.getIntent().getSerializableExtra("detail"));
                    owner.startActivity(owner.resultIntent);
                    break;
                case 4:
                    owner.showToast(owner.getString(StringIds.undefined_service));
                    break;
                case 2:
                    owner.resultIntent.setClass(owner, PEWildPayUI.class);
                    // Type 2 forwards the identity fields typed on the owner screen; v_idaddress
                    // and v_idcountryString both come from countryEdit.
                    owner.resultIntent.putExtra("moto", "moto");
                    owner.resultIntent.putExtra("v_idtype", owner.idType);
                    owner.resultIntent.putExtra("v_idnumber", owner.numberEdit.getText().toString());
                    owner.resultIntent.putExtra("v_idname", owner.nameEdit.getText().toString());
                    owner.resultIntent.putExtra("v_idcountry", owner.nationCode);
                    owner.resultIntent.putExtra("v_idaddress", owner.countryEdit.getText().toString());
                    owner.resultIntent.putExtra("v_rcvtel", owner.telEdit.getText().toString());
                    owner.resultIntent.putExtra("v_idtypeString", owner.typeEdit.getText().toString());
                    owner.resultIntent.putExtra("v_idcountryString", owner.countryEdit.getText().toString());
                    owner.startActivity(owner.resultIntent);
                    break;
                case 5:
                    owner.showToast(owner.getString(StringIds.undefined_service));
                    break;
                // Type 3 is the only case reported as an unsupported payment rather than an
                // undefined service.
                case 3:
                    owner.showToast(owner.getString(StringIds.unsupport_payment));
                    break;
                case 6:
                    // Collects the parsed lists so that each one is set or cleared together with
                    // its local copy.
                    TextBundle values = new TextBundle();
                    // serviceData is a pipe-separated list of KEY=a,b,c entries, e.g.
                    // "KT=1|KC=MN,CP|ZF=MN". A null serviceData has no entries; card types 21 and
                    // 22 then stop at the null check further down.
                    String[] entries = cardInfo.serviceData == null ? new String[0] : cardInfo.serviceData.split("\\|");
                    String kt = null;
                    String[] kcs = null;
                    String[] zfs = null;
                    for (int i = 0; i < entries.length; i++) {
                        // Keys are matched with contains rather than by prefix, in KC, ZF, BV, KT
                        // order, so an entry holding two of these keys counts as the first one. A
                        // later entry with the same key overwrites an earlier one. For example,
                        // "KC=MN,CP" gives kcs {"MN","CP"}.
                        if (entries[i].contains("KC")) {
                            try {
                                // An entry without '=' makes index 1 throw, and the catch then
                                // sets this list to null.
                                kcs = entries[i].split("=")[1].split(",");
                                values.kcs = kcs;
                            } catch (Exception e) {
                                kcs = null;
                                values.kcs = null;
                                e.printStackTrace();
                            }
                        } else if (entries[i].contains("ZF")) {
                            try {
                                zfs = entries[i].split("=")[1].split(",");
                                values.zfs = zfs;
                            } catch (Exception e) {
                                zfs = null;
                                values.zfs = null;
                                e.printStackTrace();
                            }
                        } else if (entries[i].contains("BV")) {
                            // This split is not wrapped in a try, so a BV entry without '=' throws
                            // out of onResult.
                            values.bvs = entries[i].split("=")[1].split(",");
                        } else if (entries[i].contains("KT")) {
                            try {
                                // Only the first KT value is kept: "KT=1,0" gives kt "1".
                                kt = entries[i].split("=")[1].split(",")[0];
                                values.kt = kt;
                            } catch (Exception e) {
                                kt = null;
                                values.kt = null;
                                e.printStackTrace();
                            }
                        }
                    }
                    // Card type 14 ignores the parsed lists. It sends the fixed KC list MN, CP, CN
                    // to the verify screen with the jjk flag set.
                    if ("14".equals(cardInfo.cardType)) {
                        owner.resultIntent.setClass(owner, PEUpmpPayVerifyUI.class);
                        owner.resultIntent.putExtra("jjk", true);
                        String[] kcstring = new String[]{"MN", "CP", "CN"};
                        owner.resultIntent.putExtra("kcs", kcstring);
                        owner.startActivity(owner.resultIntent);
                        return;
                    } else if ("21".equals(cardInfo.cardType) || "22".equals(cardInfo.cardType)) {
                        if (cardInfo.serviceData == null) {
                            owner.showToast(owner.getString(StringIds.undefined_service));
                            return;
                        }
                        CardNoInputUI.onReady();
                        // KT "0" leads to verification with the KC list and KT "1" to payment with
                        // the ZF list. Either list is null if its entry was missing or had no '='.
                        if ("0".equals(kt)) {
                            owner.resultIntent.setClass(owner, PEUpmpPayVerifyUI.class);
                            owner.resultIntent.putExtra("kcs",kcs);
                            owner.startActivity(owner.resultIntent);
                        } else if ("1".equals(kt)) {
                            owner.resultIntent.setClass(owner, PEUpmpPayUI.class);
                            owner.resultIntent.putExtra("zfs",zfs);
                            owner.startActivity(owner.resultIntent);
                        } else {
                            owner.showToast(owner.getString(StringIds.undefined_service));
                        }
                    } else if ("31".equals(cardInfo.cardType)) {
                        owner.showToast(owner.getString(StringIds.undefined_service));
                        return;
                    } else {
                        owner.showToast(owner.getString(StringIds.undefined_service));
                    }
                    break;

                case 7: //7快捷支付
                    // A null result from parseResponseFields stops here, before serviceData is
                    // split again below.
                    TextBundle kcv = PayUtils.parseResponseFields(cardInfo.serviceData);
                    if (kcv == null) {
                        owner.showToast(owner.getString(StringIds.undefined_service));
                        return;
                    } else {
                        kt = kcv.kt;
                        kcs= kcv.kcs;
                        zfs = kcv.zfs;
                        // BV is found by position, not by key, so it must be the fifth entry. For
                        // "KT=0|KC=MN,CP|ZF=MN|X=1|BV=a,b", bvValues becomes {"a","b"}. With fewer
                        // than five entries, the index throws, the exception is caught, and havebv
                        // stays false.
                        String[] ofBvs = cardInfo.serviceData.split("\\|");
                        boolean havebv = false;
                        try {
                            String bv = ofBvs[4].substring(ofBvs[4].indexOf("=") + 1);
                            bvValues = bv.split(",");
                            // True only when the first value is non-empty: a fifth entry of "BV="
                            // splits to {""} and gives false.
                            havebv = (bvValues != null
                                    && bvValues.length > 0
                                    && bvValues[0] != null
                                    && !bvValues[0].isEmpty()
                                    && (bvValues[0].length() > 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without BV values, MN is added to the ZF list unless it is already
                        // there. If zfs is null, the loop throws and the exception is caught.
                        // ArrayUtils.add then turns the null array into {"MN"}.
                        if (!havebv) {
                            boolean isMN = false;
                            try {
                                for (String value : zfs) {
                                    if (value.equals("MN")) {
                                        isMN = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!isMN) {
                                zfs = (String[]) ArrayUtils.add(zfs, "MN");
                            }
                        }

                        CardNoInputUI.onReady();
                        // isBvs is put on the intent whether or not BV parsing succeeded.
                        owner.resultIntent.putExtra("isBvs", bvValues);
                        // For KT 0, 2 or 3, more than one KC option goes through the agreement
                        // dialog to PEQuickKCUI, while one option or none goes straight to quick
                        // pay. For example, kcs {"MN","CP"} shows the dialog.
                        if ("0".equals(kt) || "3".equals(kt) || "2".equals(kt)) {
                            if (kcs != null && kcs.length > 1) {
                                owner.resultIntent.putExtra("quickkts", kcs);
                                owner.resultIntent.putExtra("idName", owner.nameEdit.getText().toString());
                                owner.resultIntent.putExtra("idType", owner.idType);
                                owner.resultIntent.putExtra("idNumber", owner.numberEdit.getText().toString());
                                owner.resultIntent.setClass(owner, PEQuickKCUI.class);
                                // PEQuickKCUI is started only by the dialog's OK button, once the
                                // agreement is ticked.
                                dialog.show();
                            } else {
                                owner.resultIntent.putExtra("quickzfs", zfs);
                                owner.resultIntent.setClass(owner, PEQuickPayUI.class);
                                owner.startActivity(owner.resultIntent);
                            }
                        } else if ("1".equals(kt)) {
                            owner.resultIntent.putExtra("quickzfs", zfs);
                            owner.resultIntent.setClass(owner, PEQuickPayUI.class);
                            owner.startActivity(owner.resultIntent);
                        } else {
                            owner.showToast(owner.getString(StringIds.undefined_service));
                        }
                    }
                    break;
                // Any other service type number is also an undefined service.
                default:
                    owner.showToast(owner.getString(StringIds.undefined_service));
                    break;
            }
        }
    }
}
