/*
 * Hosts a ProjectListFragment in R.id.fragmentLayout, created for the account/investedlist action,
 * under the title for the projects the user supports.
 */
package com.health.crowdfunding.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.health.crowdfunding.R;
import com.health.crowdfunding.ui.fragment.ProjectListFragment;

public class SupportProjectActivity extends BaseActivity
{

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment);
		setActionBarTitle("我支持的项目");
		fragmentManager = getSupportFragmentManager();
		// A recreated activity gets its list fragment back from the fragment manager
		if (savedInstanceState == null)
		{
			// Adding the fragment on recreation as well would put a second copy of the list into
			// the same container.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			ProjectListFragment fragment = ProjectListFragment.newInstance(
					new ProjectListFragment(), "account/investedlist");
			transaction.add(R.id.fragmentLayout, fragment);
			transaction.commit();
		}
	}
}
