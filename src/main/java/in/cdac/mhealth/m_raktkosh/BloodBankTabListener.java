/*
 * Closes the navigation drawer, moves the main pager to page 1 and sets the toolbar title from a
 * fixed literal string.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.View;

class BloodBankTabListener implements View.OnClickListener {

	final MainActivity activity;

	BloodBankTabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.closeDrawers();
		activity.viewPager.setCurrentItem(1);
		activity.toolbar.setTitle("Blood Bank Search");
	}
}
