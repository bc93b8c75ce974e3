/*
 * Handles every click in the PasswordDialog popup by writing directly into the dialog's shared
 * fields. A digit button appends its label from the dialog's digit list to the hidden input, and
 * appends an asterisk to the mask shown in the password field. Clear empties both, and OK
 * dismisses the popup and copies the input into the target view.
 */
package com.welmebex.mp.lib.views;

import android.view.View;

import com.welmebex.mp.resource.IdRes;

final class KeyboardClickListener implements View.OnClickListener {
	
	final PasswordDialog keyboard;
	
	KeyboardClickListener(final PasswordDialog keyboard) {
		this.keyboard = keyboard;
	}

	public final void onClick(final View v) {
		// Clear and OK are handled before the length check, so they still act when the mask is
		// full.
		if(v.getId() == IdRes.btn_clear) {
			keyboard.input = new StringBuffer();
			keyboard.maskText = "";
		} else if(v.getId() == IdRes.btn_ok) {
			keyboard.popup.dismiss();
			keyboard.target.setText(keyboard.input.toString());
			keyboard.input = new StringBuffer();
		}
		
		// Once the mask holds six asterisks, further presses return here without appending or
		// refreshing the field, which caps entry at six digits.
		if(keyboard.maskText.length() > 5) {
			return;
		}
		
		if(v.getId() == IdRes.et_password) {
			keyboard.target.requestFocus();
			keyboard.target.setCursorVisible(true);
		} else if(v.getId() == IdRes.btn_one) {
			// Button n appends entry n-1 of the list, and zero appends index 9. These are the same
			// entries the dialog printed on the buttons, so the appended value matches the visible
			// label.
			keyboard.input.append((String)keyboard.digits.get(0));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_two) {
			keyboard.input.append((String)keyboard.digits.get(1));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_three) {
			keyboard.input.append((String)keyboard.digits.get(2));	
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_four) {
			keyboard.input.append((String)keyboard.digits.get(3));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_five) {
			keyboard.input.append((String)keyboard.digits.get(4));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_six) {
			keyboard.input.append((String)keyboard.digits.get(5));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_seven) {
			keyboard.input.append((String)keyboard.digits.get(6));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_eight) {
			keyboard.input.append((String)keyboard.digits.get(7));
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_night) {
			keyboard.input.append((String)keyboard.digits.get(8));	
			keyboard.maskText += "*";
		} else if(v.getId() == IdRes.btn_zero) {
			keyboard.input.append((String)keyboard.digits.get(9));
			keyboard.maskText += "*";
		}
		
		// Refreshes the field after every press that gets past the cap; after clear, the field
		// shows empty.
		keyboard.passwordField.setText(keyboard.maskText);
		keyboard.passwordField.setSelection(keyboard.input.length());
	}
}
