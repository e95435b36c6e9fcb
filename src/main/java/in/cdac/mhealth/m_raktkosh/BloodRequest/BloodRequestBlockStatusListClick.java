/*
 * Click handler that opens CurrentBloodRequestList from BloodRequestBlockStatus and ignores the
 * clicked view. The current activity is not finished, so Back returns to it.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

class BloodRequestBlockStatusListClick implements View.OnClickListener {
    final BloodRequestBlockStatus activity;

    BloodRequestBlockStatusListClick(BloodRequestBlockStatus ac){
        activity=ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CurrentBloodRequestList.class);
        activity.startActivity(intent);
    }
}
