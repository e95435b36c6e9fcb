/*
 * Robolectric tests for HttpPoster. A form post to the login endpoint must return the reply body
 * for both a matching and a wrong password, and a post to an unknown path must throw IOException.
 * isNetworkAvailable must follow the shadowed ConnectivityManager's active network. The first two
 * tests call StandIn.start() before any request; the network test makes none.
 */
package common.android.app.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpPosterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Posts the "user" and "pass" fields and parses the reply as JSON, so a non-JSON reply fails
     * the test with a JSONException.
     */
    private JSONObject login(String pass) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("user", "safdarjung");
        form.put("pass", pass);
        String reply = new HttpPoster(context).post(context.getString(R.string.service_ip)
                + "/Blood_Bank/service/loginService/loginCredentials/check", form);
        return new JSONObject(reply);
    }

    @Test
    public void postSendsTheFieldsAndReturnsTheReply() throws Exception {
        StandIn.start();
        JSONObject valid = login("051029e87aa5c64e1f46553a875bbce7826b0fe4");
        assertEquals("1", valid.getString("isValid"));
        assertEquals("Safdarjung Hospital Blood Bank", valid.getString("hospitalName"));
        // A wrong password still yields a normal reply, with isValid "0", rather than an
        // exception.
        assertEquals("0", login("wrong").getString("isValid"));
    }

    @Test
    public void anHttpErrorThrows() throws Exception {
        StandIn.start();
        try {
            new HttpPoster(context).post(context.getString(R.string.service_ip) + "/Blood_Bank/service/none",
                    new HashMap<String, String>());
            // Reaching fail means post returned normally. The catch accepts only IOException, so
            // any other exception type still fails the test.
            fail("a 404 must not pass as a reply");
        } catch (IOException expected) {
        }
    }

    @Test
    public void networkCheckFollowsTheConnectivityManager() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first assertion relies on Robolectric providing an active network by default.
        // Setting it to null must then flip the result to false.
        assertTrue(HttpPoster.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(HttpPoster.isNetworkAvailable(context));
    }
}
