/*
 * Clears the search after click feedback: it drops the current results, reruns the state and
 * district search, then empties the location field.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ClearSearchClickListener implements View.OnClickListener {

    final StockWithCountActivity activity;

    ClearSearchClickListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        activity.clearResults();
        activity.searchByStateDistrict();
        activity.locationInput.setText("");
    }
}
