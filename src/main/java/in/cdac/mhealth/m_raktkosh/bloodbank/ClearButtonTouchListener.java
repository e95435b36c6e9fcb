/*
 * Touch handler that treats a finger lift over the location field's right-hand drawable as a clear
 * button, emptying the field and resetting the list.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ClearButtonTouchListener implements View.OnTouchListener {
    final BloodBankFragment owner;

    ClearButtonTouchListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // index 2 is the right compound drawable
            if (event.getX() >= (owner.locationInput.getWidth() - owner.locationInput.getCompoundDrawables()[2].getBounds().width())) {

                // Only non-empty text triggers the reset, so tapping the icon on an empty field
                // does nothing.
                if (owner.locationInput.getText().toString().length() > 0) {
                    owner.locationInput.setText("");
                    owner.resetList();
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }
}
