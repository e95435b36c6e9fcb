package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores page 3 as the selected page and opens MainActivity.
 */
class FirstPageThreeClickListener implements View.OnClickListener {

    final FirstActivity activity;

    FirstPageThreeClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() is synchronous, so selectedPage 3 is saved before MainActivity starts.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("selectedPage", 3);
        editor.commit();
        Intent moveToMainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(moveToMainActivity);
    }
}
