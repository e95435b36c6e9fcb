/*
 * Text watcher that turns each insertion into a place-autocomplete lookup. Only onTextChanged
 * acts. It cancels any pending or running PlaceAutocompleteTask and stores a fresh task in the
 * fragment's locationTask. It then runs that task with the current text when a network is
 * available and otherwise shows a short toast.
 */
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
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // count is the number of inserted characters; pure deletions, including setText(""), start
        // no lookup.
        if (count == 0)
            return;

        if (owner.locationTask != null && (owner.locationTask.getStatus() == AsyncTask.Status.PENDING || owner.locationTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // cancel(false) does not interrupt a task that is already running; it only marks it
            // cancelled, so onCancelled runs in place of onPostExecute.
            owner.locationTask.cancel(false);
        }
        // A new task is built every time because an AsyncTask instance can be executed only once.
        owner.locationTask = new PlaceAutocompleteTask(owner.getActivity(), owner);
        //fetch location suggestions if there is a network connection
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
