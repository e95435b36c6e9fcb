/*
 * Click handler that starts AboutActivity with an explicit intent from MainActivity. Unlike the
 * tab listeners, it does not close the drawer or change the pager.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

/**
 * Opens AboutActivity from the drawer's About item.
 */
class DrawerAboutListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerAboutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
