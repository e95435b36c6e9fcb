package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores page 1 as the selected page and opens MainActivity.
 */
class PageOneSelectListener implements View.OnClickListener {
    final FirstActivity activity;

    PageOneSelectListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so selectedPage 1 is stored before MainActivity starts.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("selectedPage", 1);
        editor.commit();
        Intent callMainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(callMainActivity);
    }
}
