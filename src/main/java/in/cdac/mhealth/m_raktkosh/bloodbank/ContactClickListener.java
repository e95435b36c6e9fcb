/*
 * Handles a tap on a camp's contact: it plays click feedback, returns if
 * MainActivity.checkCallPermission fails, and otherwise shows a "Call"/"SMS" dialog.
 * CallSmsDialogListener reads phoneNumber and the adapter's activity from this object to act on
 * the choice.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ContactClickListener implements View.OnClickListener {
    final CampAdapter adapter;
    final String phoneNumber;

    ContactClickListener(CampAdapter adapter, String phoneNumber) {

        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {

        ViewUtils.playClickFeedback(view);

        if(!MainActivity.checkCallPermission(adapter.activity)) return;

        try {
              // The same array is given to the dialog and to its listener, so the clicked index
              // maps to the label shown.
              final CharSequence[] items = {"Call", "SMS"};
              AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                    builder.setTitle("Pick an option");
                 builder.setItems(items, new CallSmsDialogListener(this, items));
                 builder.show();
            } catch (Exception e) {
            Toast.makeText(adapter.activity, "Unable to Call", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
