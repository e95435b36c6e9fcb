/*
 * Dialog button handler that keeps the stock screen but does nothing on click, so the click only
 * closes the dialog.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final stockMgmtActivity activity;

    DismissClickListener(stockMgmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //Do nothing
    }

}
