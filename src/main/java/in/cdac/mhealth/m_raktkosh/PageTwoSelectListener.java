package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores page 2 as the selected page and opens MainActivity.
 */
class PageTwoSelectListener implements View.OnClickListener {

    final FirstActivity activity;

    PageTwoSelectListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() is synchronous, so selectedPage 2 is saved before MainActivity starts.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("selectedPage", 2);
        editor.commit();
        Intent moveToMainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(moveToMainActivity);
    }
}
