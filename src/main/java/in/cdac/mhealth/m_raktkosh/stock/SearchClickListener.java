/*
 * Starts a fresh blood group search: it hides the search view, clears results, fetches the current
 * location, empties the location field and then searches.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class SearchClickListener implements View.OnClickListener {

    final StockWithCountActivity activity;

    SearchClickListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        activity.hideSearchView();
        activity.clearResults();
        activity.fetchCurrentLocation();
        activity.locationInput.setText("");
        activity.searchByBloodGroup();
    }

}
