/*
 * Clears the fragment's location field when a finger lifts over its right-hand drawable, then
 * empties the shown results.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ClearTouchListener implements View.OnTouchListener {
    final BloodBankStockFragment owner;

    ClearTouchListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, which must be set; e.g. width
            // 600 and drawable width 48 match any x from 552 up.
            if (event.getX() >= (owner.locationInput.getWidth() - owner.locationInput
                    .getCompoundDrawables()[2].getBounds().width())) {
                if (owner.locationInput.getText().toString().length() > 0) {
                    owner.locationInput.setText("");
                    owner.clearResults();
                }
            }
        }
        // Returning false leaves the touch to the field's normal handling.
        return false;
    }
}
