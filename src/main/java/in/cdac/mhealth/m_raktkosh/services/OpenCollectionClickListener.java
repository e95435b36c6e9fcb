package in.cdac.mhealth.m_raktkosh.services;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.MonthlyBloodCollectionDetails;

class OpenCollectionClickListener implements View.OnClickListener {
    final ServicesActivity activity;

    OpenCollectionClickListener(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in3 = new Intent(activity, MonthlyBloodCollectionDetails.class);
        in3.putExtra("hospitalcode", activity.storedId);
        activity.startActivity(in3);
    }
}
