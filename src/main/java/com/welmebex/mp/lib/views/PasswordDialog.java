/*
 * Builds a popup keypad for entering a numeric password into a target TextView and shows it at
 * once, anchored to the bottom. The constructor inflates the layout, labels the ten digit buttons
 * from the list KeypadDigits returns, and wires every button and the password field to one
 * KeyboardClickListener. The package-private fields are the state that listener edits. input holds
 * the entered digits, maskText the asterisks shown, and digits the button labels; popup and target
 * are used when OK is pressed. Nothing else has to be called after construction.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmebex.mp.lib.crypto.KeypadDigits;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

import java.util.List;

public final class PasswordDialog {
	
	/**
	 * Shared with KeyboardClickListener, which reads and replaces these fields directly.
	 */
	PopupWindow popup;
	TextView target;
	String maskText;
	StringBuffer input;
	List digits;
	EditText passwordField;
	
	private KeyboardClickListener clickListener;
	
	private View contentView;
	
	private TextView titleView;
	private String title;

	private TextView oneButton;
	private TextView twoButton;
	private TextView threeButton;
	private TextView fourButton;
	private TextView fiveButton;
	private TextView sixButton;
	private TextView sevenButton;
	private TextView eightButton;
	private TextView nineButton;
	private TextView zeroButton;
	private TextView okButton;
	private ImageView clearButton;
	
	public PasswordDialog(final Context context, final TextView aTarget, final String aTitle) {
		this.target = aTarget;
		this.title = aTitle;
		
		input = new StringBuffer();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(LayoutIds.keyboardpopup, null);
		
		popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		
		passwordField = (EditText) contentView.findViewById(IdRes.et_password);
		titleView = (TextView) contentView.findViewById(IdRes.tv_keyTitle);
		titleView.setText(title);
		// This password type is replaced by TYPE_NULL further down, which keeps the system
		// keyboard from opening, so only the popup's buttons enter text.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		oneButton = (TextView) contentView.findViewById(IdRes.btn_one);
		twoButton = (TextView) contentView.findViewById(IdRes.btn_two);
		threeButton = (TextView) contentView.findViewById(IdRes.btn_three);
		fourButton = (TextView) contentView.findViewById(IdRes.btn_four);
		fiveButton = (TextView) contentView.findViewById(IdRes.btn_five);
		sixButton = (TextView) contentView.findViewById(IdRes.btn_six);
		sevenButton = (TextView) contentView.findViewById(IdRes.btn_seven);
		eightButton = (TextView) contentView.findViewById(IdRes.btn_eight);
		nineButton = (TextView) contentView.findViewById(IdRes.btn_night);
		zeroButton = (TextView) contentView.findViewById(IdRes.btn_zero);
		
		okButton = (TextView) contentView.findViewById(IdRes.btn_ok);
		clearButton = (ImageView) contentView.findViewById(IdRes.btn_clear);
		
		// The list must hold at least ten strings. Indices 0 to 8 label the one to nine buttons,
		// and index 9 labels zero; KeyboardClickListener reads the same indices.
		digits = KeypadDigits.getDigits();
		
		oneButton.setText((CharSequence)digits.get(0));
		twoButton.setText((CharSequence)digits.get(1));
		threeButton.setText((CharSequence)digits.get(2));
		fourButton.setText((CharSequence)digits.get(3));
		fiveButton.setText((CharSequence)digits.get(4));
		sixButton.setText((CharSequence)digits.get(5));
		sevenButton.setText((CharSequence)digits.get(6));
		eightButton.setText((CharSequence)digits.get(7));
		nineButton.setText((CharSequence)digits.get(8));
		zeroButton.setText((CharSequence)digits.get(9));
		
		// A single listener serves every button and tells them apart by view id.
		clickListener = new KeyboardClickListener(this);

		passwordField.setOnClickListener(clickListener);
		passwordField.setInputType(InputType.TYPE_NULL);
		
		oneButton.setOnClickListener(clickListener);
		twoButton.setOnClickListener(clickListener);
		threeButton.setOnClickListener(clickListener);
		fourButton.setOnClickListener(clickListener);
		fiveButton.setOnClickListener(clickListener);
		sixButton.setOnClickListener(clickListener);
		sevenButton.setOnClickListener(clickListener);
		eightButton.setOnClickListener(clickListener);
		nineButton.setOnClickListener(clickListener);
		zeroButton.setOnClickListener(clickListener);

		okButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		
		// Must be non-null before the first click, because the listener reads its length on every
		// press.
		maskText = "";
		
		// Shows the popup at the bottom of the window that holds the target view, so constructing
		// the dialog is enough to display it.
		popup.showAtLocation(target,Gravity.BOTTOM, 0, 0);
	}
}
