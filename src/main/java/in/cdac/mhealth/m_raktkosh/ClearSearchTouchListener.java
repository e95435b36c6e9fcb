/*
 * Clears the place search when the clear icon is tapped.
 */
package in.cdac.mhealth.m_raktkosh;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the place field's clear icon (its right-hand drawable) empties the field and the list.
 */
class ClearSearchTouchListener implements View.OnTouchListener {
    final NearbyBloodBankFragment owner;

    ClearSearchTouchListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= (owner.locationInput.getWidth() - owner.locationInput.getCompoundDrawables()[2].getBounds().width())
                && owner.locationInput.getText().toString().length() > 0) {
            owner.locationInput.setText("");
            owner.resetList();
        }
        // false lets the field go on handling the touch as usual.
        return false;
    }
}
