package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.welmebex.mp.lib.message.ItemGroup;

/**
 * Returns the chosen country with result code 102.
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final CountrySideUI owner;

    ProvinceItemClickListener(CountrySideUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, which takes its own taps, so list items start at index 1.
        ItemGroup country = (ItemGroup) owner.countries.get(position - 1);
        Intent intent = owner.getIntent();
        intent.putExtra("province", country);
        intent.putExtra("position", position - 1);
        // The owner's own intent is reused to carry the result extras.
        owner.setResult(102, intent);
        owner.finish();
    }
}
