/*
 * Click handler that clears the search on NearbyBloodBankFragment: it hides the search layout,
 * resets the list, fetches the current location and empties the location input.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final NearbyBloodBankFragment owner;

    ResetClickListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.hideSearchLayout();
        owner.resetList();
        owner.fetchCurrentLocation();
        owner.locationInput.setText("");
    }
}
