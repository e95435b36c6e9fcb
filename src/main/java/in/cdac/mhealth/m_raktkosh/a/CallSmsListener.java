/*
 * Turns the option picked in the dialog into an intent. "Call" dials the owner's number directly
 * with ACTION_CALL, "SMS" opens a messaging app through an sms: URI, and any other label does
 * nothing.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallSmsListener implements DialogInterface.OnClickListener {
    final CallClickListener owner;
    final CharSequence[] options;

    CallSmsListener(CallClickListener owner, CharSequence[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // which is the index of the tapped item in the array given to the dialog, so comparing
        // labels picks the action.
        if (options[which].equals("Call")) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + owner.phone));
        } else if (options[which].equals("SMS")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:" + owner.phone));
        } else {
            return;
        }
        // Both intents start from the adapter's activity; the number is put into the URI as it is,
        // already trimmed at bind time.
        owner.adapter.activity.startActivity(intent);
    }
}
