package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.view.View;

/**
 * Try-again action for OldBloodRequestList's offline snackbar, tied to that list screen.
 */
class OldRequestListClickListener implements View.OnClickListener {
    final OldBloodRequestList list;
    OldRequestListClickListener(final OldBloodRequestList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // onCreate checks the network again and fetches the list
        list.recreate();
    }
}
