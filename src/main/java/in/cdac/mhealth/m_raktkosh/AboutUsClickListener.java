package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener
        implements View.OnClickListener {

    final FirstActivity activity;

    AboutUsClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This starts AboutActivity without flags, so FirstActivity stays beneath it in the back
        // stack.
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

}
