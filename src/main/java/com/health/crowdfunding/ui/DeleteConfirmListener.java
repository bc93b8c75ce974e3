package com.health.crowdfunding.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DeleteConfirmListener implements OnClickListener
{
	final AddressListActivity activity;
	final String text;

	DeleteConfirmListener(AddressListActivity addressListActivity, String string)
	{
		activity = addressListActivity;
		text = string;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deleteAddress(text);
	}
}
