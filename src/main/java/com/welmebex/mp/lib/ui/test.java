/*
 * Shows the groups of a form passed in through the launching intent as a list, with a side list
 * adapter and a position-pick click listener that both get this screen.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.widget.ListView;

import com.welmebex.mp.lib.message.ItemGroupList;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

import java.util.List;

public class test extends BaseUI {
	/**
	 * This is set in initViews from the form's groups and stays null until then.
	 */
	List items ;
	@Override
	protected final void initData() {
		// The layout must already be set before initViews calls findViewById.
		setContentView(LayoutIds.test);
	}
	@Override
	protected final void initViews() {
		// The intent must carry an ItemGroupList under "form"; without one, form is null and the
		// next line throws.
		ItemGroupList form = (ItemGroupList) getIntent().getSerializableExtra("form");
		items=form.groups;
		ListView listView = (ListView) findViewById(IdRes.test);
		listView.setAdapter(new SideListAdapter(this));
		listView.setOnItemClickListener(new PositionPickListener(this));
	}
	@Override
	protected final void hideBackButton() {
	}
	@Override
	protected final void bindListeners() {
	}
	@Override
	public void onClick(View view) {
	}

}
