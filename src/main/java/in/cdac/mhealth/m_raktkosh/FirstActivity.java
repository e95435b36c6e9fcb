package in.cdac.mhealth.m_raktkosh;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FirstActivity
        extends AppCompatActivity {

    /**
     * The page listeners assign this field right before writing to it.
     */
    SharedPreferences preferences;

    /**
     * One receiver instance lives as long as the activity, so registering and unregistering always
     * act on the same object.
     */
    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private void setAlarm(Boolean state) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, StockReminderReceiver.class);
        // The same intent with request code 0 yields the same PendingIntent on every call. So
        // cancel removes the alarm set earlier, and a new set replaces it.
        PendingIntent receiver = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (state) {
            // Fires StockReminderReceiver about 100 ms from now, waking the device if needed. For
            // example, at t = 1,000,000 ms it is due at 1,000,100.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, receiver);
        } else {
            alarmManager.cancel(receiver);
        }
    }

    // Schedules the alarm while offline and cancels it once connected.
    final void applyConnectionState(boolean state, Context context) {
        setAlarm(!state);
    }

    /**
     * No active network, or one that exists but is not connected, counts as offline. A null
     * service also returns false.
     */
    boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void unregisterConnectivityReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Calling this twice therefore only logs.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_frontpage);
        findViewById(R.id.bloodbank_tag).setOnClickListener(new BloodBankPageNavListener(this));
        findViewById(R.id.bloodbank_search).setOnClickListener(new PageOneSelectListener(this));
        findViewById(R.id.logo_bloodbank).setOnClickListener(new PageOneOpenListener(this));
        findViewById(R.id.stock_tag).setOnClickListener(new PageZeroSelectListener(this));
        findViewById(R.id.stock_avail).setOnClickListener(new PageZeroOpenListener(this));
        findViewById(R.id.stock_logo).setOnClickListener(new PageZeroLogoListener(this));
        findViewById(R.id.camp_tab).setOnClickListener(new PageTwoSelectListener(this));
        findViewById(R.id.camp_search).setOnClickListener(new OpenMainPageListener(this));
        findViewById(R.id.camp_logo).setOnClickListener(new PageTwoSelectListener(this));
        findViewById(R.id.portal_login_tab).setOnClickListener(new ServicesOrLoginClickListener(this));
        findViewById(R.id.portal_login).setOnClickListener(new ServicesOrLoginClickListener(this));
        findViewById(R.id.logo_portalLogin).setOnClickListener(new ServicesOrLoginClickListener(this));
        findViewById(R.id.myDonation_tab).setOnClickListener(new FirstPageThreeClickListener(this));
        findViewById(R.id.my_donation).setOnClickListener(new FirstPageThreeClickListener(this));
        findViewById(R.id.logo_mydonation).setOnClickListener(new FirstPageThreeClickListener(this));
        // This logo only registers the connectivity receiver; it opens no screen.
        findViewById(R.id.logo_eraktkosh).setOnClickListener(new ConnectivityClickListener(this));
        // The three about views reach one screen through three listener classes; changing the
        // About target means changing all three.
        findViewById(R.id.about_tab).setOnClickListener(new OpenAboutListener(this));
        findViewById(R.id.about_us).setOnClickListener(new AboutUsClickListener(this));
        findViewById(R.id.logo_about).setOnClickListener(new AboutLogoClickListener(this));
        findViewById(R.id.NotificationButton).setOnClickListener(new NotificationsClickListener(this));
        findViewById(R.id.ThalaReq_tab).setOnClickListener(new ThalaReqTabListener(this));
        findViewById(R.id.ThalaReq).setOnClickListener(new ThalaReqClickListener(this));
        findViewById(R.id.logo_ThalaReq).setOnClickListener(new ThalaReqNavListener(this));
        findViewById(R.id.bloodReq_tab).setOnClickListener(new DonateNowClickListener(this));
        findViewById(R.id.logo_bloodReq).setOnClickListener(new DonateNowNavListener(this));
        findViewById(R.id.bloodReq).setOnClickListener(new DonateNowButtonListener(this));
    }

}
