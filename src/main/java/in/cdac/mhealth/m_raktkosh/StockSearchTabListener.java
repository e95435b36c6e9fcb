/*
 * Closes the navigation drawer, moves the main pager to page 0 and sets the stock search title
 * from a string resource.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.View;

class StockSearchTabListener implements View.OnClickListener {

	final MainActivity activity;

	StockSearchTabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.closeDrawers();
		activity.viewPager.setCurrentItem(0);
		activity.toolbar.setTitle(activity.getString(R.string.stock_search));
	}
}
