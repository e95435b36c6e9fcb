/*
 * Sets the fragment's static detailsLoaded flag on any touch of the first spinner, arming
 * FirstSpinnerListener for one selection; returning false lets the spinner still open.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FirstSpinnerTouchListener implements View.OnTouchListener {
    final BloodBankStockFragment owner;

    FirstSpinnerTouchListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BloodBankStockFragment.detailsLoaded = true;
        return false;
    }
}
