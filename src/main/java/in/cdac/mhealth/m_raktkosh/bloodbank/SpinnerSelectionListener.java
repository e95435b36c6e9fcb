/*
 * Selection handler that acts only while stateCalledOnce is set: position 0 calls initDistrict,
 * any other position calls populateDistricts, and the flag is then cleared.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final BloodBankFragment owner;

    SpinnerSelectionListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.stateCalledOnce) {
            if (!owner.restored) {
                if (position == 0) {
                    owner.initDistrict();
                } else {
                    owner.populateDistricts();
                }
                owner.stateCalledOnce = false;
            } else {
                // A set restored flag skips this one selection while stateCalledOnce stays true,
                // so the following selection is handled.
                owner.restored = false;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
