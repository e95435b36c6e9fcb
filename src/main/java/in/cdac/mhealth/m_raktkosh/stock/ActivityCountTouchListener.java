/*
 * Records a touch on the fragment's spinner: stateRequested lets the next selection through, and
 * clearing restored stops that selection being skipped; returning false lets the spinner still
 * open.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ActivityCountTouchListener implements View.OnTouchListener {
    final BloodBankStockFragment owner;

    ActivityCountTouchListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.stateRequested = true;
        owner.restored = false;
        return false;
    }
}
