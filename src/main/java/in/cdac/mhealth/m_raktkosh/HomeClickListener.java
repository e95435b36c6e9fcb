/*
 * Starts FirstActivity from the main screen when clicked; this screen is not finished.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

/**
 * Goes back to the front page.
 */
class HomeClickListener implements View.OnClickListener {

    final MainActivity activity;

    HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FirstActivity.class));
    }
}
