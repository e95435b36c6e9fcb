/*
 * Click handler that plays click feedback, closes the search panel and, when the fragment's
 * isSearching flag is set, makes the searchText view visible again.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.view.View;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ShowCancelClickListener implements View.OnClickListener {
    final BloodBankFragment owner;

    ShowCancelClickListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.hideSearchView();
        if (owner.isSearching)
            owner.searchText.setVisibility(View.VISIBLE);
    }
}
