package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ThalaReqTabListener
        implements View.OnClickListener {

    final FirstActivity activity;

    ThalaReqTabListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Always rebinds the shared preferences field from the application context before editing.
        activity.preferences = activity.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = activity.preferences.edit();
        edit.putInt("selectedPage", 4);
        // commit() writes synchronously, so the stored page is in place before MainActivity is
        // started.
        edit.commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
