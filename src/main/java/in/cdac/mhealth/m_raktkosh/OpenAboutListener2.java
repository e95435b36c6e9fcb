package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

/**
 * Opens AboutActivity from the click it is attached to.
 */
class OpenAboutListener2 implements View.OnClickListener {

    final MainActivity activity;

    OpenAboutListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
