package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.welmebex.mp.lib.message.ParamItem;

/**
 * Returns the chosen nation with result code 101, under the extra key "province".
 */
final class NationItemClickListener implements AdapterView.OnItemClickListener {
    final NationSideUI owner;

    NationItemClickListener(NationSideUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Index 0 is a header row, so position is shifted by one.
        ParamItem nation = (ParamItem) owner.nations.get(position - 1);
        Intent intent = owner.getIntent();
        intent.putExtra("province", nation);
        owner.setResult(101, intent);
        owner.finish();
    }
}
