/*
 * Animator listener that sets the fragment's search layout to GONE only once the animation has
 * finished. Hiding it earlier would cut the animation short.
 */
package in.cdac.mhealth.m_raktkosh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {

	final NearbyBloodBankFragment owner;

	HideOnAnimationEndListener(NearbyBloodBankFragment layoutOwner) {
		owner = layoutOwner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.searchLayout.setVisibility(View.GONE);
	}
}
