/*
 * Lists the provinces of one country for picking. onCreate takes the parsed country list under
 * "form" and an index under "position", titles the screen with that country's name and fills the
 * ListView through ItemListAdapter. A side bar beside the list is sized to the screen and shows
 * its current letter in a floating hint view. NationItemClickListener handles taps on the list.
 */
package com.welmebex.mp.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.ItemGroupList;
import com.welmebex.mp.lib.views.ItemListAdapter;
import com.welmebex.mp.lib.views.SideBar;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

import java.util.List;

/**
 * State/Province selection activity.
 */
public class NationSideUI extends Activity {
	List provinces;
	private ListView sideList;
	private SideBar sideBar;
	private TextView positionHint;
	private WindowManager windowManager;
	private View headerView;
	private int selectedIndex = 0;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.side_ui);
		sideList = (ListView) findViewById(IdRes.side_list);
		sideBar = (SideBar) findViewById(IdRes.sideBar);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The side bar is given the full screen width and height in pixels.
		sideBar.setSize(dm.widthPixels, dm.heightPixels);

		LayoutInflater inflate = LayoutInflater.from(this);
		positionHint = (TextView) inflate.inflate(LayoutIds.list_position,
				null);
		positionHint.setVisibility(View.INVISIBLE);

		// Add header
		headerView = LayoutInflater.from(this).inflate(LayoutIds.head,
				null);

		// The header takes list position 0, so positions the list reports for items are one
		// greater than their indexes in provinces.
		sideList.addHeaderView(headerView);

		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The hint is its own window above the activity; the not-touchable and not-focusable flags
		// let touches and key input reach the list beneath it.
		WindowManager.LayoutParams lParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionHint, lParams);
		sideBar.setTextView(positionHint);

		Intent intent = this.getIntent();
		ItemGroupList nationForm = (ItemGroupList) intent
				.getSerializableExtra("form");
		// Defaults to 0. The title below becomes, for example, "Canada Postal Service
		// Abbreviations" for the group at this index.
		int index = intent.getIntExtra("position", 0);

		// Set title
		((TextView) findViewById(IdRes.post_title))
				.setText(new StringBuilder(
						String.valueOf(((ItemGroup) nationForm.groups.get(index)).groupName))
						.append(" Postal Service Abbreviations").toString());

		// Provinces of the country at the passed position; the title uses the same group.
		provinces = ((ItemGroup) nationForm.groups.get(index)).items;
		ItemListAdapter state = new ItemListAdapter(provinces, context,
				selectedIndex, sideList);

		sideList.setAdapter(state);

		sideBar.bindListView(sideList, 0);
		sideList.setOnItemClickListener(new NationItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The letter hint was added to the window manager in onCreate, not to this activity's layout.
		windowManager.removeView(positionHint);
	}
}
