package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.view.View;

/**
 * Click listener tied to one OldBloodRequestList screen, which it keeps in list.
 */
class OldRequestListClickListener implements View.OnClickListener {
    final OldBloodRequestList list;
    OldRequestListClickListener(final OldBloodRequestList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {

    }
}
