/*
 * Login screen: onCreate binds the input fields and wires the button to a LoginClickListener that
 * calls back into this activity. hashSha1 turns the password into lowercase hex SHA-1.
 * attemptLogin hands the name and digest to LoginTask when a network is available, and otherwise
 * shows an error dialog.
 */
package in.cdac.mhealth.m_raktkosh.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import in.cdac.mhealth.m_raktkosh.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import common.android.app.util.net.HttpPoster;

public class LoginActivity extends FragmentActivity {

    String username;
    String password;
    /**
     * These are static, so each onCreate overwrites them with the newest screen's views. The click
     * listener reads them through the activity.
     */
    static EditText usernameField;
    static EditText passwordField;
    private static Button loginButton;

    final void attemptLogin(String uName, String pass) {
        try {
            if (HttpPoster.isNetworkAvailable(this)) {
                String urlForValidate = getString(R.string.service_ip) + "/Blood_Bank/service/loginService/loginCredentials/check";
                // The arguments must stay in the order URL, user, password, because LoginTask
                // reads them by index. String.valueOf turns a null into the text "null".
                new LoginTask(LoginActivity.this).execute(urlForValidate,
                        String.valueOf(uName), String.valueOf(pass));
            } else {
                showErrorDialog("No Network Connection Available. Please try after sometime");
            }
        } catch (Exception e) {
            showErrorDialog("Some error occured. Unable to login");
        }
    }

    static String hashSha1(String textToHash) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        byte[] bytes = textToHash.getBytes();
        digest.update(bytes, 0, bytes.length);
        bytes = digest.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading
            // zero. For example, byte 0x0a gives 266, "10a", then "0a", and byte -1 masks to 255,
            // giving "1ff" then "ff". The 20-byte digest yields 40 characters.
            hexString.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return hexString.toString();
    }

    public void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTitle("Error")
                .setPositiveButton("Try Again", null)
                .setCancelable(true);

        builder.create()
                .show();

        builder.setPositiveButton("Ok", new OkClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

}
