package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores page 1 as the selected page and opens MainActivity.
 */

class PageOneOpenListener implements View.OnClickListener {
    final FirstActivity activity;

    PageOneOpenListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same effect as PageOneSelectListener. commit() finishes writing selectedPage before the
        // activity starts.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("selectedPage", 1);
        editor.commit();
        Intent callMainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(callMainActivity);
    }
}
