/*
 * Dialog button listener that holds the login activity. A click does nothing beyond the dialog's
 * own dismissal.
 */
package in.cdac.mhealth.m_raktkosh.login;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    OkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
