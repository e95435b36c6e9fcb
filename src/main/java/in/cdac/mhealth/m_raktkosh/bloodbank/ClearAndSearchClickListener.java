/*
 * Click handler that plays click feedback, closes the search panel, clears the result list, calls
 * the fragment's fetchCurrentLocation and finally empties the location field.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.view.View;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ClearAndSearchClickListener implements View.OnClickListener {
    final BloodBankFragment owner;

    ClearAndSearchClickListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.hideSearchView();
        owner.resetList();
        owner.fetchCurrentLocation();
        owner.locationInput.setText("");
    }
}
