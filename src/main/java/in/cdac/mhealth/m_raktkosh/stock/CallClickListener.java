/*
 * Click handler for a bank's phone number. After click feedback and the permission check, it shows
 * a dialog offering Call and SMS and hands the choice to CallOptionListener, which reads the phone
 * number and adapter stored here.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.MainActivity;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

/**
 * Offers call or SMS for a phone number, but only after checkCallPermission allows it.
 */
class CallClickListener implements View.OnClickListener {
    final StockAdapter adapter;
    final String phone;

    CallClickListener(StockAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        if(!MainActivity.checkCallPermission(adapter.activity)) {
            return;
        }
        // A failure while building or showing the dialog is reported with a toast and a stack
        // trace instead of propagating.
        try {
            final CharSequence[] options = {"Call", "SMS"};
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Pick an option");
            builder.setItems(options, new CallOptionListener(this, options));
            builder.show();
        } catch (Exception ex) {
            Toast.makeText(adapter.activity, "Unable to Call", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
