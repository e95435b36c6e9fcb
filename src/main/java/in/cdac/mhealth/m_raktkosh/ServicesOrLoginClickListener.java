package in.cdac.mhealth.m_raktkosh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.cdac.mhealth.m_raktkosh.login.LoginActivity;
import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

/**
 * Opens the hospital portal: its services menu while a hospital is logged in, else the login.
 */
class ServicesOrLoginClickListener implements View.OnClickListener {

    final Activity activity;

    ServicesOrLoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean loggedIn = new StockDatabaseHelper(activity).isHospitalLoggedIn();
        activity.startActivity(new Intent(activity, loggedIn ? ServicesActivity.class : LoginActivity.class));
    }
}
