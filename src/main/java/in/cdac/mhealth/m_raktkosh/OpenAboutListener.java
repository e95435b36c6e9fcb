package in.cdac.mhealth.m_raktkosh;

import android.content.Intent;
import android.view.View;

class OpenAboutListener
        implements View.OnClickListener {

    final FirstActivity activity;

    OpenAboutListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This opens the same screen as AboutUsClickListener and AboutLogoClickListener.
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

}
