/*
 * Hides the search view after click feedback and, while a search is in progress, shows the search
 * text view again.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ToggleClickListener implements View.OnClickListener {

    final StockWithCountActivity activity;

    ToggleClickListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        activity.hideSearchView();
        if (activity.isSearching) {
            activity.searchText.setVisibility(View.VISIBLE);
        }
    }

}
