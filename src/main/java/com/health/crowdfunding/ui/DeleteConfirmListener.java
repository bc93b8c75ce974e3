/*
 * Dialog button handler that keeps the address id captured when the dialog was built. On click it
 * passes that id to AddressListActivity.deleteAddress, without checking which button was pressed.
 */
package com.health.crowdfunding.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DeleteConfirmListener implements OnClickListener
{
	final AddressListActivity activity;
	final String receiveAddressId;

	DeleteConfirmListener(AddressListActivity addressListActivity, String receiveAddressId)
	{
		activity = addressListActivity;
		this.receiveAddressId = receiveAddressId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deleteAddress(receiveAddressId);
	}
}
