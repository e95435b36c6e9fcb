/*
 * Sends each typed insertion to a place look-up, keeping at most one look-up live at a time. The
 * task lives in the fragment's locationTask field, so a pending or running one is cancelled before
 * a new one is made. Without a network only a toast is shown.
 */
package in.cdac.mhealth.m_raktkosh;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;

/**
 * Typed text asks for place suggestions; a look-up still pending is cancelled first.
 */
class LocationSearchTextWatcher implements TextWatcher {
    final NearbyBloodBankFragment owner;

    LocationSearchTextWatcher(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Deletions, setText("") among them, start no look-up.
        if (count == 0)
            return;
        // cancel(false) does not interrupt a running doInBackground, but AsyncTask then calls
        // onCancelled instead of onPostExecute, so stale suggestions are not delivered.
        if (owner.locationTask != null && (owner.locationTask.getStatus() == AsyncTask.Status.PENDING
                || owner.locationTask.getStatus() == AsyncTask.Status.RUNNING)) {
            owner.locationTask.cancel(false);
        }
        // A fresh task is built for each keystroke because an AsyncTask can be executed only once.
        owner.locationTask = new PlaceAutocompleteTask(owner.getActivity(), owner);
        if (HttpPoster.isNetworkAvailable(owner.getActivity()))
            owner.locationTask.execute(text);
        else {
            Toast.makeText(owner.getActivity(), "No Network Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
