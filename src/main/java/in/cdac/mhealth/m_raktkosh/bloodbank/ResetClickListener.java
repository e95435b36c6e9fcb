/*
 * Click handler that plays click feedback, clears the result list, reruns the state-based search
 * and then empties the location field.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.view.View;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ResetClickListener implements View.OnClickListener {
    final BloodBankFragment owner;

    ResetClickListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        owner.resetList();
        owner.searchByState();
        owner.locationInput.setText("");
    }
}
