/*
 * Button handler on ServicesActivity that starts a screen, by default
 * MonthlyBloodCollectionDetails, and passes the activity's storedId under the "hospitalcode"
 * extra.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.MonthlyBloodCollectionDetails;

class OpenCollectionClickListener implements View.OnClickListener {
    final ServicesActivity activity;
    /** The hospital's screen that this button opens with its "hospitalcode". */
    final Class<?> screen;

    OpenCollectionClickListener(ServicesActivity activity) {
        this(activity, MonthlyBloodCollectionDetails.class);
    }

    OpenCollectionClickListener(ServicesActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on each click, so it carries whatever storedId the activity holds at
        // that moment.
        Intent intent = new Intent(activity, screen);
        intent.putExtra("hospitalcode", activity.storedId);
        activity.startActivity(intent);
    }
}
