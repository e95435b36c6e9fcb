/*
 * Handles a tap on a phone number. It gives click feedback and stops unless MainActivity reports
 * call permission. It then shows a dialog offering Call or SMS, and CallSmsListener handles the
 * choice. That listener later reads the number and the adapter's activity through this object's
 * fields.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class CallClickListener implements View.OnClickListener {
    final String phone;
    final BloodBankAdapter adapter;

    CallClickListener(BloodBankAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        if (!MainActivity.checkCallPermission(adapter.activity))
            return;
        try {
            // The same array goes to the dialog and to CallSmsListener, which matches the chosen
            // label against these exact strings; renaming an option means changing it there too.
            final CharSequence options[] = {"Call", "SMS"};
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Pick an option");
            builder.setItems(options, new CallSmsListener(this, options));
            builder.show();
        } catch (Exception e) {
            Toast.makeText(adapter.activity, "Unable to Call", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
