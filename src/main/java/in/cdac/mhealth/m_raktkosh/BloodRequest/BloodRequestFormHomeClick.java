/*
 * Click handler that, on any click, starts FirstActivity from BloodRequestForm. The form is not
 * finished and stays on the back stack.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.FirstActivity;

class BloodRequestFormHomeClick implements View.OnClickListener {
    final BloodRequestForm activity;

    BloodRequestFormHomeClick(BloodRequestForm ac){
        activity=ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FirstActivity.class);
        activity.startActivity(intent);
    }
}
