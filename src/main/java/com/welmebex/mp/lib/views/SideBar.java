/*
 * Draws the letters A to Z in a vertical strip. When touched, it scrolls a bound ListView to the
 * first row for the letter under the finger and shows that letter in a separate indicator
 * TextView. Callers supply setSize, bindListView and setTextView before use. The width sets the
 * letter size, the list's adapter provides the SectionIndexer, and the indicator is updated on
 * every touch event. The view reports two thirds of the height it is offered.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmebex.mp.resource.DrawableRes;

/**
 * 字母按键盘类
 */
public class SideBar extends View {

	/**
	 * 字母按键盘
	 */
	private char[] letters;
	/**
	 * 选择字母显示框
	 */
	private TextView indicator;
	/**
	 * ListView
	 */
	private ListView listView;
	/**
	 * Height of one letter band, recomputed on each draw from the measured height.
	 */
	private float itemHeight;
	/**
	 * 字母索引器
	 */
	private SectionIndexer indexer = null;
	
	private Bitmap backgroundBitmap;
	
	private int mode = 1;
	
	private int width;
	private int height;
	
	private int textColor = 0xff858c94;
	
	Bitmap magnifier;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		// 字母按键盘
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
		
		magnifier = BitmapFactory.decodeResource(getResources(),DrawableRes.magnifying_glass);
	}
	
	/**
	 * Only the width is read, to size the letters in onDraw; until it is set, the width and the
	 * text size stay 0.
	 */
	public void setSize(int width,int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 绑定SectionIndexer
	 * @param list
	 * @param adapterMode
	 */
	public void bindListView(ListView list,int adapterMode) {
		listView = list;
		// The list's adapter must be a HeaderViewListAdapter, as a ListView with header or footer
		// views has. Mode 1 takes the wrapped CountryAdapter and mode 0 the wrapped
		// ItemListAdapter; any other value leaves the indexer unchanged.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter)list.getAdapter();
		switch(adapterMode) {
		case 1:
			indexer = (CountryAdapter)adapter.getWrappedAdapter();
			break;
		case 0:
			indexer = (ItemListAdapter) adapter.getWrappedAdapter();
			break;
		}
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(textColor);
		// Uses integer division, so a width of 540 gives a text size of 20.
		paint.setTextSize(width/27);// 此处为字母大小
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0) {
			// Each letter is centred in its band and shifted 20 pixels lower. With a measured
			// height of 520, each band is 20 pixels, so letter i has its baseline at 20i + 30.
			itemHeight = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				canvas.drawText(String.valueOf(letters[i]), widthCenter, itemHeight * i + itemHeight / 2f + 20, paint);
			}
		}
		// Requests another draw each time, so the strip keeps redrawing.
		invalidate();
		super.onDraw(canvas);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(DrawableRes.magnifying_glass);
		backgroundBitmap = drawable.getBitmap();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the full offered width but reports two thirds of the offered height, so 900
		// becomes 600.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) * 2 / 3);
	}

	/**
	 * 重写触摸事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Maps the touch to a band. With a measured height of 520, each band is 20 pixels, so y =
		// 95 gives index 4, the letter E. Touches above or below the strip are clamped to A or Z.
		int idx = (int) event.getY() / (getMeasuredHeight() / letters.length);
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(DrawableRes.scrollbar_bg);
			indicator.setVisibility(View.VISIBLE);
			indicator.setText(String.valueOf(letters[idx]));
			indicator.setTextSize(34);
			
			// Without a prior bindListView, the list's own adapter must itself implement
			// SectionIndexer.
			if (indexer == null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			int position = indexer.getPositionForSection(letters[idx]);
			// No row starts with this letter, so the method returns at once. The indicator stays
			// visible and the list stays where it is.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		} else {
			indicator.setVisibility(View.INVISIBLE);
		}
		
		// A lift restores the transparent background.
		if(event.getAction() == MotionEvent.ACTION_UP){
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
		return true;
	}

	public void setTextView(TextView tv) {
		indicator = tv;
	}
}
