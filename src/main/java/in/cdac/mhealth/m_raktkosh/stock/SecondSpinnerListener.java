/*
 * Reruns the stock search when the second filter spinner is changed by touch, using the
 * state/district search while isSearching is set and the location search otherwise.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

class SecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BloodBankStockFragment owner;

    SecondSpinnerListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {
        // Only SecondSpinnerTouchListener sets this static flag, so selections with no touch, such
        // as the one reported on first layout, are ignored.
        if (!BloodBankStockFragment.componentTouched) {
            return;
        }
        // The flag resets before the isLoading check, so a pick made during loading is dropped.
        BloodBankStockFragment.componentTouched = false;

        if (owner.isLoading) {
            return;
        }
        owner.clearResults();
        if (owner.isSearching) {
            owner.searchByStateDistrict();
        } else {
            owner.searchWithLocation();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
