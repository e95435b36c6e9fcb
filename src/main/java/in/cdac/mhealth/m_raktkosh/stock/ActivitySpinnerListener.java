/*
 * Handles state spinner selections for StockWithCountActivity, acting only after
 * ActivityTouchListener has set stateCalledOnce: position 0 calls initDistrictSpinner, others call
 * loadDistricts, and the flag then resets so each touch allows one handled selection.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

class ActivitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final StockWithCountActivity activity;

    ActivitySpinnerListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {

        if (!activity.stateCalledOnce) {
            return;
        }

        // A restored selection consumes isStateRestored and returns without resetting
        // stateCalledOnce.
        if (activity.isStateRestored) {
            activity.isStateRestored = false;
            return;
        } else {
            if (position == 0) {
                activity.initDistrictSpinner();

            } else {
                activity.loadDistricts();
            }
        }
        activity.stateCalledOnce = false;

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
