package in.cdac.mhealth.m_raktkosh;

import android.view.View;
import android.widget.AdapterView;

/**
 * A state picked by the user loads its districts; "Select State" leaves only "Select District".
 * Selections that the code makes, with no touch before them, are ignored.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final NearbyBloodBankFragment owner;

    SpinnerItemSelectedListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.stateRequested) {
            if (!owner.restoredFromState) {
                if (position == 0) {
                    owner.initDistrictSpinner();
                } else {
                    owner.populateDistricts();
                }
                owner.stateRequested = false;
            } else {
                // The first selection after a restore is consumed without reloading districts.
                owner.restoredFromState = false;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
