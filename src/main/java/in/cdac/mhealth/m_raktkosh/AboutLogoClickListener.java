package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

class AboutLogoClickListener
        implements View.OnClickListener {

    final FirstActivity activity;

    AboutLogoClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the third entry to AboutActivity from FirstActivity, bound to the about logo.
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

}
