package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;

class SearchTextWatcher implements TextWatcher {
    final BloodBankFragment owner;

    SearchTextWatcher(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 counts inserted characters; pure deletions, including setText(""), start no lookup.
        if (i2 == 0)
            return;

        // Only one suggestion lookup runs at a time; a pending or running one is cancelled first.
        if (owner.locationCallback != null && (owner.locationCallback.getStatus() == AsyncTask.Status.PENDING || owner.locationCallback.getStatus() == AsyncTask.Status.RUNNING)) {
            owner.locationCallback.cancel(false);
        }
        // A fresh task is needed each time because an AsyncTask can execute only once.
        owner.locationCallback = new PlaceAutocompleteTask(owner.getActivity(), owner);
        //fetch location suggestions if there is a network connection
        if (HttpPoster.isNetworkAvailable(owner.getActivity()))
            owner.locationCallback.execute(charSequence);
        else {
            Toast.makeText(owner.getActivity(), "No Network Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
