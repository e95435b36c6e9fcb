/*
 * Click handler that hides the search layout of NearbyBloodBankFragment and, while
 * owner.isSearching is true, shows its search info view instead.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

    final NearbyBloodBankFragment owner;

    ShowPanelClickListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.hideSearchLayout();
        if (owner.isSearching) {
            owner.searchInfoView.setVisibility(View.VISIBLE);
        }
    }
}
