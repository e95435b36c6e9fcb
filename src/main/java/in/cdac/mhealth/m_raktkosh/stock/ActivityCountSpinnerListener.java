/*
 * Handles state spinner selections on a BloodBankStockFragment only after a touch has set
 * stateRequested: position 0 calls populateDistrictSpinner and any other position calls
 * populateDistricts, then the flag resets so each touch allows one handled selection.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

class ActivityCountSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BloodBankStockFragment owner;

    ActivityCountSpinnerListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {

        if (!owner.stateRequested) {
            return;
        }

        // A restored selection clears restored and returns before the reset below, so
        // stateRequested stays true for the next pick.
        if (owner.restored) {
            owner.restored = false;
            return;
        } else {
            if (position == 0) {
                owner.populateDistrictSpinner();

            } else {
                owner.populateDistricts();
            }
        }
        owner.stateRequested = false;

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
