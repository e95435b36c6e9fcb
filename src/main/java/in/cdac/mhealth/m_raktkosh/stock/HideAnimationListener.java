/*
 * Removes the search layout once its hide animation ends, so the layout disappears only after the
 * animation has played in full.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimationListener extends AnimatorListenerAdapter {

    final StockWithCountActivity activity;

    HideAnimationListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.searchLayout.setVisibility(View.GONE);
    }
}
