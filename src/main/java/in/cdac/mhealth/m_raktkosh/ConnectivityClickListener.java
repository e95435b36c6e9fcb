package in.cdac.mhealth.m_raktkosh;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

/**
 * Each tap registers the activity's shared receiver again. The receiver unregisters itself on the
 * first broadcast that finds a connection.
 */
class ConnectivityClickListener
        implements View.OnClickListener {

    final FirstActivity activity;

    ConnectivityClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(activity.connectivityReceiver, filter);
    }

}
