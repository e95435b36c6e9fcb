package in.cdac.mhealth.m_raktkosh;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * A picked collection date is shown, kept as the date the requests send, and that day's units
 * are loaded.
 */
class CollectionDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final PreviousDayBloodCollection activity;

    CollectionDatePickerListener(PreviousDayBloodCollection activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        activity.collectionDate = String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year);
        activity.selectedDate.setText(activity.collectionDate);
        activity.fetchCollection();
    }
}
