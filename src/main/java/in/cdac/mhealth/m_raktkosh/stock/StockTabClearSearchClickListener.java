/*
 * Clears the results and reruns the state/district search, then empties the location field;
 * SearchTextWatcher ignores that change because it inserts nothing.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class StockTabClearSearchClickListener implements View.OnClickListener {
    final BloodBankStockFragment owner;

    StockTabClearSearchClickListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);


        owner.clearResults();
        owner.searchByStateDistrict();

        owner.locationInput.setText("");
    }
}
