/*
 * Turns the entry picked in ContactClickListener's dialog into a dialer or messaging intent for
 * the stored phone number, started from the adapter's activity.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallSmsDialogListener implements DialogInterface.OnClickListener {
    final ContactClickListener owner;
    final CharSequence[] options;

    CallSmsDialogListener(ContactClickListener owner, CharSequence[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Matching is by label text, so these strings must equal the ones in the options array;
        // any other label starts nothing.
        if (this.options[which].equals("Call")) {
            // ACTION_CALL places the call directly, which is why ContactClickListener checks call
            // permission before showing the dialog.
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + owner.phone));
        } else if (this.options[which].equals("SMS")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:" + owner.phone));
        } else {
            return;
        }
        owner.adapter.activity.startActivity(intent);
    }
}
