/*
 * Button handler on ServicesActivity that opens ConnectBloodBank with a plain intent.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.ConnectBloodBank;

class OpenConnectClickListener implements View.OnClickListener {
    final ServicesActivity activity;

    OpenConnectClickListener(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike OpenCollectionClickListener, this intent passes no hospital code.
        Intent intent = new Intent(activity, ConnectBloodBank.class);
        activity.startActivity(intent);
    }
}
