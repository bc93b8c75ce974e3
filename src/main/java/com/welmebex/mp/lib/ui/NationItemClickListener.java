/*
 * Handles a tap in the province list. It puts the chosen item on the screen's own launch intent
 * under "province", sets result code 101 and finishes the screen.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.welmebex.mp.lib.message.ParamItem;

/**
 * Returns the chosen province with result code 101, under the extra key "province".
 */
final class NationItemClickListener implements AdapterView.OnItemClickListener {
    final NationSideUI owner;

    NationItemClickListener(NationSideUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one from the provinces list: row 1 maps to provinces index 0.
        ParamItem province = (ParamItem) owner.provinces.get(position - 1);
        Intent intent = owner.getIntent();
        intent.putExtra("province", province);
        owner.setResult(101, intent);
        owner.finish();
    }
}
