/*
 * Handles the choice made in the two-option dialog that ContactClickListener builds, matching the
 * chosen label by its text. "Call" starts ACTION_CALL on a tel: URI and "SMS" opens an sms: URI;
 * any other label does nothing. Both launch from the adapter's activity, using the owner's phone
 * number.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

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
    public void onClick(DialogInterface dialog, int item) {
        Intent intent;
        // The labels must match the strings in ContactClickListener exactly, since the choice is
        // found by its text and not by its index.
        if (options[item].equals("Call")) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + owner.phoneNumber));
            owner.adapter.activity.startActivity(intent);
        } else if (options[item].equals("SMS")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:" + owner.phoneNumber));
            owner.adapter.activity.startActivity(intent);
        }
    }
}
