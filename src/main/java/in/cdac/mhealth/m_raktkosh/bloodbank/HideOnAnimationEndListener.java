/*
 * Animator listener that sets the fragment's search layout to GONE only when an animation ends, so
 * the layout stays visible while the animation runs.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final BloodBankFragment owner;

    HideOnAnimationEndListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.searchLayout.setVisibility(View.GONE);
    }
}
