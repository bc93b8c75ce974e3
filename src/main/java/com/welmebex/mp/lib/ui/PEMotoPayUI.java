/*
 * Declares a payment screen whose every BaseUI hook and click handler is empty.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;

/**
 * Moto payment page
 */
public class PEMotoPayUI extends BaseUI {

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void hideBackButton() {

	}

	@Override
	protected final void bindListeners() {

	}

	@Override
	public void onClick(View v) {

	}

}
