/*
 * When the hide animation ends, sets the fragment's search layout to GONE so it stops taking
 * space; it stays laid out while the animation runs.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {

    final BloodBankStockFragment owner;

    HideAnimatorListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.searchLayout.setVisibility(View.GONE);
    }
}
