package in.cdac.mhealth.m_raktkosh;

import android.view.View;

/**
 * The search button of the state/district panel: a new search from the first page.
 */
class ResetSearchClickListener implements View.OnClickListener {
    final NearbyBloodBankFragment owner;

    ResetSearchClickListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.resetList();
        owner.searchByStateDistrict();
        owner.locationInput.setText("");
    }
}
