package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

class BloodRequestFormListClick implements View.OnClickListener {
    final BloodRequestForm activity;

    BloodRequestFormListClick(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CurrentBloodRequestList.class);
        activity.startActivity(intent);
    }
}
