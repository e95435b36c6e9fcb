/*
 * Click handler that opens CurrentBloodRequestList from BloodRequestConfirmation and ignores the
 * clicked view. The current activity is not finished, so Back returns to it.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

class BloodRequestConfirmationListClick implements View.OnClickListener {
    final BloodRequestConfirmation activity;

    BloodRequestConfirmationListClick(BloodRequestConfirmation ac){
        activity=ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CurrentBloodRequestList.class);
        activity.startActivity(intent);
    }
}
