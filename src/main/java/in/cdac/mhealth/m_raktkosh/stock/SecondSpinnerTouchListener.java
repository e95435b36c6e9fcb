/*
 * Sets the fragment's static componentTouched flag on any touch of the second spinner, arming
 * SecondSpinnerListener for one selection; returning false lets the spinner still open.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class SecondSpinnerTouchListener implements View.OnTouchListener {
    final BloodBankStockFragment owner;

    SecondSpinnerTouchListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BloodBankStockFragment.componentTouched = true;
        return false;
    }
}
