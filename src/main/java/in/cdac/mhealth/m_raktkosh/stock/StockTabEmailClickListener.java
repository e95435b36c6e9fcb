/*
 * When a blood bank's email view is tapped, this opens an email app addressed to that bank with a
 * fixed enquiry subject. It uses the adapter's activity to resolve and launch the intent.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class StockTabEmailClickListener implements View.OnClickListener {
    final StockTabAdapter adapter;
    final String   email;

    StockTabEmailClickListener(StockTabAdapter adapter, String email) {
        this.adapter = adapter;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        try {
            // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The recipient
            // goes in EXTRA_EMAIL, which expects a String array.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, (new String[]{email}));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Blood Bank Stock Enquiry");
            // Checking resolveActivity first avoids ActivityNotFoundException when no email app is
            // installed and shows a toast instead. Any other exception falls to the catch, which
            // shows a different message.
            if (intent.resolveActivity(adapter.activity.getPackageManager()) != null)
                adapter.activity.startActivity(intent);
            else Toast.makeText(adapter.activity, "No Email Client Found.", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            Toast.makeText(adapter.activity, "Unable to open any Email Client.", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    }
}
