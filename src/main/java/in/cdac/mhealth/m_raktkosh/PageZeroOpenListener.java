package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores page 0 as the selected page and opens MainActivity.
 */
class PageZeroOpenListener implements View.OnClickListener {
    final FirstActivity activity;

    PageZeroOpenListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes selectedPage 0 synchronously, so the value is stored before MainActivity
        // is started.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("selectedPage", 0);
        editor.commit();
        Intent callMainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(callMainActivity);
    }
}
