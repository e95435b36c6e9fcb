/*
 * Opens an email app addressed to one blood bank with a fixed subject line. It shows a toast when
 * no app can take the intent or when starting it fails.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class EmailClickListener implements View.OnClickListener {
    final String email;
    final BloodBankAdapter adapter;

    EmailClickListener(BloodBankAdapter adapter, String email) {
        this.adapter = adapter;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.playClickFeedback(v);
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
            // recipient goes in EXTRA_EMAIL, which takes a String array.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Blood Bank Enquiry");
            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity throws when nothing handles the intent.
            if (intent.resolveActivity(adapter.activity.getPackageManager()) != null)
                adapter.activity.startActivity(intent);
            else
                Toast.makeText(adapter.activity, "No Email Client Found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(adapter.activity, "Unable to open any Email Client.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
