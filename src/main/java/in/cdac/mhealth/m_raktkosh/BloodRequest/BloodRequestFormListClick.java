/*
 * Click handler that opens CurrentBloodRequestList. It takes any Activity rather than one specific
 * screen, and it does not finish that activity.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BloodRequestFormListClick implements View.OnClickListener {
    final Activity activity;

    BloodRequestFormListClick(Activity ac){
        activity=ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CurrentBloodRequestList.class);
        activity.startActivity(intent);
    }
}
