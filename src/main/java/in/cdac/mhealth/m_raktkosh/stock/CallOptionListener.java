/*
 * Acts on the option picked in the call dialog by matching its label. Call dials the number
 * directly with ACTION_CALL, SMS opens a messaging view for the number, and any other label does
 * nothing.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallOptionListener implements DialogInterface.OnClickListener {

    final CallClickListener parent;
    final CharSequence[] options;

    CallOptionListener(CallClickListener parent, CharSequence[] options) {
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (options[which].equals("Call")) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + parent.phone));
        } else if (options[which].equals("SMS")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:" + parent.phone));
        } else {
            return;
        }

        // The intent is started from the adapter's activity, which is reached through the parent
        // listener.
        parent.adapter.activity.startActivity(intent);
    }
}
