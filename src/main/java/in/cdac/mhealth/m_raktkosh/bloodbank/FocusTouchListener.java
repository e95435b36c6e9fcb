/*
 * Touch handler that sets stateCalledOnce and clears restored, the two fragment flags
 * SpinnerSelectionListener checks before acting on a selection; returning false leaves the touch
 * unconsumed.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final BloodBankFragment owner;

    FocusTouchListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.stateCalledOnce = true;
        owner.restored = false;
        return false;
    }
}
