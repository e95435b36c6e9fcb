/*
 * Button handler on ServicesActivity that opens stockMgmtActivity, the form served by the stock
 * listeners and helper in this package, with no extras.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Intent;
import android.view.View;

class OpenStockClickListener implements View.OnClickListener {
    final ServicesActivity activity;

    OpenStockClickListener(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, stockMgmtActivity.class);
        activity.startActivity(intent);
    }
}
