/*
 * Handles a tap on a blood bank's contact view: after click feedback and a call permission check,
 * it shows a dialog offering to call or text the stored number, and CallSmsDialogListener acts on
 * the choice.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class ContactClickListener implements View.OnClickListener {
    final StockTabAdapter adapter;
    final String phone;

    ContactClickListener(StockTabAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);

        // When the permission check returns false, nothing further happens on this tap.
        if (!MainActivity.checkCallPermission(adapter.activity)) {
            return;
        }
        try {
            // The same array goes to the listener, which compares the picked entry against these
            // labels.
            CharSequence options[] = new CharSequence[]{"Call", "SMS"};

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Pick an option");
            builder.setItems(options, new CallSmsDialogListener(this, options));
            builder.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported by a toast and logged.
            Toast.makeText(adapter.activity, "Unable to Call", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
