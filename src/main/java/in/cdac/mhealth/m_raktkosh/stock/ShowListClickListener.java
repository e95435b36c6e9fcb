/*
 * Returns from the search panel to the list: it hides the panel and shows searchText again only
 * while isSearching is set, the mode in which the spinners run the state/district search.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ShowListClickListener implements View.OnClickListener {
    final BloodBankStockFragment owner;

    ShowListClickListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);


        owner.hideSearchLayout();

        if (owner.isSearching) {
            owner.searchText.setVisibility(View.VISIBLE);
        }
    }
}
