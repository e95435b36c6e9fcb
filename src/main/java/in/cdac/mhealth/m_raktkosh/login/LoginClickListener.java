/*
 * Handles the login button. It rejects an empty username or password with a toast, hashes the
 * password into the activity's fields, and then picks a path. If the local database already holds
 * hospital details, which an earlier successful server login saves, the name and hash are checked
 * against SQLite and a match opens the services screen. Otherwise the activity's server login
 * runs.
 */
package in.cdac.mhealth.m_raktkosh.login;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

import java.security.NoSuchAlgorithmException;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usernameField.getText().length() != 0 &&
                activity.usernameField.getText().toString() != "") {
            if (activity.passwordField.getText().length() != 0 &&
                    activity.passwordField.getText().toString() != "") {

                activity.username = activity.usernameField.getText().toString();

                // If SHA-1 is unavailable, the stack trace is printed and activity.password keeps
                // its previous value, which is null on first use.
                try {
                    activity.password = LoginActivity.hashSha1(activity.passwordField.getText().toString());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                StockDatabaseHelper stockDatabaseHelper = new StockDatabaseHelper(activity.getApplicationContext());

                Cursor cur = stockDatabaseHelper.getHospitalDetails();

                if (cur.getCount() > 0) {
                    // The cursor is closed in both branches before the next step, because only its
                    // row count is needed.
                    cur.close();
                    //Alternative login method-direct verification by username password present in SQLite
                    if (stockDatabaseHelper.validateCredentials(activity.username, activity.password)) {
                        Intent intent = new Intent(activity, ServicesActivity.class);
                        activity.startActivity(intent);

                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Invalid Login or password..", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    cur.close();
                    //check validity of credential in server using SHA-1 password
                    activity.attemptLogin(activity.username, activity.password);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Enter username", Toast.LENGTH_SHORT).show();
        }
    }
}
