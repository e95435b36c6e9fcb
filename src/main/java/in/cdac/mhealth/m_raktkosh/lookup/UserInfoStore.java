/*
 * Wraps a private SharedPreferences file that holds one mobile number. Reads return "" when
 * nothing is stored, writes commit synchronously, and clearUserInfo removes every key in that
 * file, not just the number.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mobile number that the blood-request flow verified, kept until the user logs out.
 */
public class UserInfoStore {

    private static final String PREFS = "UserInfo";
    private static final String MOBILE_NO = "mobileNo";

    private final SharedPreferences prefs;

    public UserInfoStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getMobileNo() {
        return prefs.getString(MOBILE_NO, "");
    }

    public void setMobileNo(String mobileNo) {
        prefs.edit().putString(MOBILE_NO, mobileNo).commit();
    }

    public void clearUserInfo() {
        prefs.edit().clear().commit();
    }
}
