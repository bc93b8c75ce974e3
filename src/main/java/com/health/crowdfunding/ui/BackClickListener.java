/*
 * Makes any view it is attached to act like the system back key, by calling the activity's
 * onBackPressed.
 */
package com.health.crowdfunding.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener
{

	final BaseActivity activity;

	BackClickListener(BaseActivity baseActivity)
	{
		activity = baseActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
