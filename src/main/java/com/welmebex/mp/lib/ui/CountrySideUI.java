/*
 * Picker screen that lists the country groups passed in the "form" extra, with a SideBar bound to
 * the list and a floating letter hint. The hint TextView is added straight to the WindowManager as
 * an overlay, handed to the SideBar, and removed in onDestroy. Row taps go to
 * ProvinceItemClickListener.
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

import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.lib.views.CountryAdapter;
import com.welmebex.mp.lib.views.SideBar;
import com.welmebex.mp.lib.message.ItemGroup;
import com.welmebex.mp.lib.message.ItemGroupList;

import java.util.List;

/**
 * 国籍选择列表页面
 */
public class CountrySideUI extends Activity {

	private View headerView;
	private TextView positionView;
	private ListView listView;
	private SideBar sideBar;
	private WindowManager windowManager;
	private int selectedPosition = 0;
	List countries;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself serves as the adapter's context.
		context = this;
		this.setContentView(LayoutIds.side_ui);
		listView = (ListView) findViewById(IdRes.side_list);
		sideBar = (SideBar) findViewById(IdRes.sideBar);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		sideBar.setSize(metrics.widthPixels, metrics.heightPixels);
		positionView = (TextView) LayoutInflater.from(this)
				.inflate(LayoutIds.list_position, null);
		positionView.setVisibility(View.INVISIBLE);
		headerView = LayoutInflater.from(this).inflate(LayoutIds.head, null);
		// The header takes list row 0, so item positions are shifted by one.
		listView.addHeaderView(headerView);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Wrap-content, translucent, and neither focusable nor touchable, so the hint never takes
		// input meant for the list beneath it.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Windows added here are not part of the activity layout, so this one stays attached until
		// onDestroy removes it.
		windowManager.addView(positionView, layoutParams);
		sideBar.setTextView(positionView);
		Intent intent = getIntent();
		ItemGroupList form = (ItemGroupList) intent.getSerializableExtra("form");
		// Defaults to 0 when the extra is absent, which is how CardNoInputUI starts this screen,
		// so the title then names the first group in the list as sorted there.
		int position = intent.getIntExtra("position", 0);
		TextView title = (TextView) this.findViewById(IdRes.post_title);
		title.setText(((ItemGroup) form.groups.get(position)).groupName
				+ " Postal Service Abbreviations");
		countries = form.groups;
		CountryAdapter adapter = new CountryAdapter(countries, context,
				selectedPosition, listView);
		listView.setAdapter(adapter);
		sideBar.bindListView(listView, 1);
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The letter hint was added to the window manager in onCreate, not to this activity's layout.
		windowManager.removeView(positionView);
	}
}
