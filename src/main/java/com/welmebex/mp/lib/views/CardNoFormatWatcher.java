/*
 * Regroups an EditText's text into blocks of four characters separated by spaces as the user
 * types, and keeps the cursor after any space it inserts. Android calls beforeTextChanged,
 * onTextChanged and afterTextChanged in that order for each edit. The first two fill the shared
 * buffer and the space count, and the third rebuilds the text from them and writes it back. Text
 * that contains an asterisk is cleared instead.
 */
package com.welmebex.mp.lib.views;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class CardNoFormatWatcher implements TextWatcher {
	
	private int previousLength = 0;
	private int currentLength = 0;
	private int groupSize;
	/**
	 * Set in onTextChanged and cleared after the rewrite. While it is true, the nested callbacks
	 * that setText triggers take the else branch and reset it, so the rewritten text is not
	 * formatted a second time.
	 */
	private boolean pendingFormat = false;
	private EditText editText;
	private int cursorPosition = 0;
	private char[] chars;
	private StringBuffer digits = new StringBuffer();
	private int spaceCount = 0;
	
	public CardNoFormatWatcher(final EditText editText) {
		this.editText = editText;
		this.groupSize = 4;
	}

	public final void afterTextChanged(final Editable editable) {
		if(pendingFormat) {
			String text = editable.toString();
			if(!text.contains("*")) {
				cursorPosition = editText.getSelectionEnd();
				int newSpaceCount = 0;
				// Strips every space first so that grouping starts from bare characters; the index
				// advances only when nothing was deleted.
				for(int i=0;i<digits.length();) {
					if(digits.charAt(i) == ' ') {
						digits.deleteCharAt(i);
						continue;
					}
					i++;
				}
				
				// Inserting a space at each index where i % 5 == 4 gives groups of four, so
				// "123456789012" becomes "1234 5678 9012". No trailing space appears, because the
				// loop stops at the current length.
				for(int i=0;i<digits.length();i++) {
					if ((i % (groupSize+1)) == groupSize) {
		            	digits.insert(i, ' ');  
		            	newSpaceCount++;
		            }
				}
				
				// Moves the cursor past newly added spaces. Typing a fifth character turns "1234"
				// into "1234 5" and moves the cursor from 5 to 6. When the number of spaces drops,
				// the cursor is left as it is, and the clamp below keeps it in range.
				if(newSpaceCount>spaceCount) {
					cursorPosition = cursorPosition + (newSpaceCount-spaceCount);
				}
				
				chars = new char[digits.length()];
				digits.getChars(0, digits.length(), chars, 0);
				
				text = digits.toString();
				
				if(cursorPosition > text.length()) {
					cursorPosition = text.length();
				} else if(cursorPosition < 0) {
					cursorPosition = 0;
				}
				editText.setText(text);
				Selection.setSelection(editText.getText(), cursorPosition);
			} else {
				editText.setText(null);
			}
			pendingFormat = false;
		}
	}

	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {
		previousLength = sequence.length();
		if(digits.length()>0) {
			digits.delete(0, digits.length());
		}
		spaceCount = 0;
		for(int i=0;i<sequence.length();i++) {
			char c = sequence.charAt(i);
			if(c == ' ') {
				spaceCount++;
			}
		}
	}

	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
		currentLength = text.length();
		digits.append(text.toString());
		
		// Formatting starts only once the text is longer than three characters and its length has
		// actually changed.
		if(currentLength != previousLength && currentLength > 3 && !pendingFormat) { 
			pendingFormat = true;
		} else {
			pendingFormat = false;
		}
	}
}
