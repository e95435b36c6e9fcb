/*
 * Opens an email composer addressed to the bank, with a fixed subject, when its email is tapped.
 * ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. resolveActivity checks
 * that one exists before starting it; if none does, or any exception occurs, a toast is shown
 * instead.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class EmailClickListener implements View.OnClickListener {
    final StockAdapter adapter;
    final String email;

    EmailClickListener(StockAdapter adapter, String email) {
        this.adapter = adapter;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            // EXTRA_EMAIL expects an array, so the single address is wrapped in one.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Blood Bank Stock Enquiry");
            //Verify if any Activity available to handle Intent.
            if (intent.resolveActivity(adapter.activity.getPackageManager()) != null) {
                adapter.activity.startActivity(intent);
            } else {
                Toast.makeText(adapter.activity, "No Email Client Found.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            Toast.makeText(adapter.activity, "Unable to open any Email Client.", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
