/*
 * Closes the navigation drawer, moves the main pager to page 1 and sets the toolbar title from the
 * bb_search string resource.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.View;

class BloodBankSearchTabListener implements View.OnClickListener {

    final MainActivity activity;

    BloodBankSearchTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.closeDrawers();
        activity.viewPager.setCurrentItem(1);
        activity.toolbar.setTitle(activity.getString(R.string.bb_search));
    }
}
