/*
 * Click handler on FirstActivity. It stores 2 under "selectedPage" in the "MyPrefs" preferences,
 * then starts MainActivity.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class OpenMainPageListener implements View.OnClickListener {

    final FirstActivity activity;

    OpenMainPageListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preferences object is assigned to the activity's field, replacing whatever it held,
        // before an editor is taken from it.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = activity.preferences.edit();
        preferencesEditor.putInt("selectedPage", 2);
        // commit writes synchronously before the intent is fired, so the stored page is already in
        // place when MainActivity starts.
        preferencesEditor.commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
