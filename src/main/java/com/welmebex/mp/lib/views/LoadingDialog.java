/*
 * Counts down sixty seconds on a TextView once the caller starts it with CountDownTimer's start.
 * Each second it shows the remaining seconds in red and keeps the view disabled and unclickable.
 * At the end it re-enables the view with a reload prompt.
 */
package com.welmebex.mp.lib.views;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.welmebex.mp.resource.StringIds;

public final class LoadingDialog extends CountDownTimer {
	
	private TextView textView;

	public LoadingDialog(final TextView textView) {
		super(60000, 1000);
		this.textView = textView;
	}

	public final void onFinish() {
		textView.setClickable(true);
		textView.setEnabled(true);
		textView.setTextSize(14);
		textView.setText(StringIds.click_reload);
	}

	public final void onTick(final long millisUntilFinished) {
		this.textView.setClickable(false);
		textView.setEnabled(false);
		// Shows whole seconds left, truncated, so 45300 ms displays 45.
		String tip = "<font color='red'>" + (millisUntilFinished / 1000) + "</font>秒";
		Spanned span = Html.fromHtml(tip);
		this.textView.setText(span);
	}
}
