/*
 * Starts a place autocomplete lookup for StockWithCountActivity's location field on each typed
 * change, keeping the current task in activity.locationTask and cancelling the previous one if it
 * has not finished.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;

class ActivityTextWatcher implements TextWatcher {
    final StockWithCountActivity activity;

    ActivityTextWatcher(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence constraint, int start, int before,
                              int count) {
        // count is the number of characters just inserted, so pure deletions, including clearing
        // the field, start no lookup.
        if (count == 0) {
            return;
        }
        if (activity.locationTask != null
                && (activity.locationTask.getStatus() == AsyncTask.Status.PENDING || activity.locationTask
                .getStatus() == AsyncTask.Status.RUNNING)) {
            // cancel(false) does not interrupt a running request but stops its onPostExecute from
            // being delivered, so only the newest query's suggestions arrive.
            activity.locationTask.cancel(false);
        }
        // A new task is needed each time because an AsyncTask runs only once; with no network this
        // one stays PENDING and is cancelled on the next keystroke.
        activity.locationTask = new PlaceAutocompleteTask(activity.getActivity(), activity);
        if (HttpPoster.isNetworkAvailable(activity.getActivity())) {
            activity.locationTask.execute(constraint);
        } else {
            Toast.makeText(activity.getActivity(), "No Network Available",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
