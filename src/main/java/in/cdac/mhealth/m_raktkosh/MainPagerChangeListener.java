/*
 * Reacts to page changes in MainActivity's pager. Each time a page is selected, it reloads the
 * saved state and district ids from the "MyPrefs" preferences into the activity and sets the
 * toolbar title for that page. On pages 0 to 2 it also asks the page's fragment to restore its
 * saved search, but only when both ids are set. Only onPageSelected does any work.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

class MainPagerChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPagerChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Required by the interface. Scroll state needs no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    
    @Override
    public void onPageSelected(int index) {

        // Preferences are reread on every page change, so a selection saved while on another page
        // is seen here. The values overwrite the activity's fields.
        SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Both keys default to 0 when absent, and 0 is treated below as nothing selected.
        activity.selectedDistrict = preferences.getInt("selectedDistrict", 0);
        activity.selectedState = preferences.getInt("selectedState", 0);

        switch (index) {
            case 0:
                // Both ids must be nonzero. For example, state 5 with district 0 only sets the
                // title and skips the restore.
                if ((activity.selectedState != 0) && (activity.selectedDistrict != 0)) {
                    activity.toolbar.setTitle(activity.getString(R.string.stock_search));
                    activity.stockFragment.restoreSavedSearch();
                } else {
                    activity.toolbar.setTitle(activity.getString(R.string.stock_search));
                }
                break;
            case 1:
                // Same rule as page 0: the blood bank fragment restores its selection only when
                // both the state and the district are set.
                if ((activity.selectedState != 0) && (activity.selectedDistrict != 0)) {
                    activity.toolbar.setTitle(activity.getString(R.string.bb_search));
                    activity.bloodBankFragment.restoreSelection();
                } else {
                    activity.toolbar.setTitle(activity.getString(R.string.bb_search));
                }
                break;
            case 2:
                // The camp page follows the same pattern and restores its saved selection only for
                // a full state and district choice.
                if ((activity.selectedState != 0) && (activity.selectedDistrict != 0)) {
                    activity.toolbar.setTitle(activity.getString(R.string.camp_search));
                    activity.campFragment.restoreSavedSelection();
                } else {
                    activity.toolbar.setTitle(activity.getString(R.string.camp_search));
                }
                break;
            // Pages 3 to 5 only change the title. An index outside 0 to 5 matches no case and
            // leaves the title as it was.
            case 3:
                activity.toolbar.setTitle(activity.getString(R.string.my_donations));
                break;
            case 4:
                activity.toolbar.setTitle(activity.getString(R.string.thala_req));
                break;
            case 5:
                activity.toolbar.setTitle(activity.getString(R.string.donate_now));
                break;
        }
    }
}
