/*
 * Sets flags that SpinnerItemSelectedListener reads, marking the next state selection as the
 * user's own.
 */
package in.cdac.mhealth.m_raktkosh;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the next state selection as the user's own.
 */
class UserTouchListener implements View.OnTouchListener {
    final NearbyBloodBankFragment owner;

    UserTouchListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.stateRequested = true;
        owner.restoredFromState = false;
        // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
        return false;
    }
}
