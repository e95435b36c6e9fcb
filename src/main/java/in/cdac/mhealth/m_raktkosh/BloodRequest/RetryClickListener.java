package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.view.View;

/**
 * Try-again action for CurrentBloodRequestList's offline snackbar, tied to that list screen.
 */
class RetryClickListener implements View.OnClickListener {
    final CurrentBloodRequestList list;
    RetryClickListener(final CurrentBloodRequestList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // onCreate checks the network again and fetches the list
        list.recreate();
    }
}
