package in.cdac.mhealth.m_raktkosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver
        extends BroadcastReceiver {

    final FirstActivity activity;

    ConnectivityReceiver(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once a connection is seen, the alarm is cancelled and the receiver unregisters itself.
        // Later changes are ignored until it is registered again.
        try {
            if (activity.isNetworkAvailable(context)) {
                activity.applyConnectionState(true, context);
                activity.unregisterConnectivityReceiver();
            } else {
                activity.applyConnectionState(false, context);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
