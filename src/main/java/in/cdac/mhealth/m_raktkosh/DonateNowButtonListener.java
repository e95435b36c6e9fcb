/*
 * Click handler that saves tab index 5, the last of MainActivity's six tabs (donate now), under
 * "selectedPage" in "MyPrefs" and then starts MainActivity, which opens that tab in onCreate.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class DonateNowButtonListener implements View.OnClickListener {
    final FirstActivity activity;

    DonateNowButtonListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Also points the activity's preferences field at the shared "MyPrefs" file that
        // MainActivity reads.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = activity.preferences.edit();
        ed.putInt("selectedPage", 5);
        ed.commit();
        Intent mainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(mainActivity);
    }
}
