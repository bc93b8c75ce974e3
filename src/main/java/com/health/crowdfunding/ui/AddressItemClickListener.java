/*
 * Returns the tapped address to whatever started AddressListActivity. The row position indexes
 * straight into the activity's addresses list, and that entry's id, receiver, phone and city go
 * back as extras with RESULT_OK before the activity closes.
 */
package com.health.crowdfunding.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.health.crowdfunding.bean.AddressListBean;

class AddressItemClickListener implements OnItemClickListener
{

	final AddressListActivity activity;

	AddressItemClickListener(AddressListActivity addressListActivity)
	{
		activity = addressListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		AddressListBean.Address selectedAddress = activity.addresses
				.get(position);
		Intent intent = new Intent();
		// These extra keys are the ones SubmitOrderActivity.onActivityResult reads back for
		// request code 1.
		intent.putExtra("receive_address_id",
				selectedAddress.receive_address_id);
		intent.putExtra("receiver", selectedAddress.receiver);
		intent.putExtra("phone", selectedAddress.phone);
		intent.putExtra("city", selectedAddress.city);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.onBackPressed();
	}
}
