/*
 * Returns to a location search: hides the search panel, clears results, refreshes the current
 * location, empties the field and searches again. Emptying the field starts no autocomplete,
 * because SearchTextWatcher ignores changes that insert no characters.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ResetSearchClickListener implements View.OnClickListener {
    final BloodBankStockFragment owner;

    ResetSearchClickListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);


        owner.hideSearchLayout();

        owner.clearResults();
        owner.fetchCurrentLocation();

        owner.locationInput.setText("");
        owner.searchWithLocation();
    }
}
