package in.cdac.mhealth.m_raktkosh;

import android.view.View;

/**
 * Returns the fragment to the location-based list and clears the typed location.
 */
class ResetClickListener implements View.OnClickListener {

    final NearbyBloodBankFragment form;

    ResetClickListener(NearbyBloodBankFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        form.hideSearchLayout();
        form.resetList();
        form.fetchCurrentLocation();
        form.locationInput.setText("");
    }
}
