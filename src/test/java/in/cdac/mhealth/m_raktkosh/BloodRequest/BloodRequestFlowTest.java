/*
 * Walks the blood request screens against the BloodBankServer, whose request log is cleared before
 * each test. The screens covered are OTP verification, the request form, the matched result, the
 * confirmation, and the current and old request lists. Robolectric only records a started
 * activity, so open checks that the recorded intent names the expected class and then builds that
 * screen from it. The mobile number is kept in UserInfoStore; tests set it to start past
 * verification, or read it after login and logout. Further tests cover a request no bank can
 * serve, a partly served one and a blocked number.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.StandIn;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;
import stubs.BloodBankServer;

@RunWith(RobolectricTestRunner.class)
public class BloodRequestFlowTest {

    private BloodBankServer server;

    @Before
    public void setUp() throws Exception {
        // start() creates the server only once, so the same instance and its request log carry
        // over between tests; clearing the log gives each test a clean day.
        server = StandIn.start();
        server.requests.clear();
    }

    private static <T extends Activity> T open(Intent started, Class<T> type) {
        // Fails early when the previous screen started some other activity than the one expected.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void pick(AutoCompleteTextView field, int position) {
        // Passing false writes the adapter's item text without filtering, so a dropdown is filled
        // by position without starting a suggestion search.
        field.setText(field.getAdapter().getItem(position).toString(), false);
    }

    @Test
    public void theOtpThatTheServerSentVerifiesTheNumber() throws Exception {
        BloodRequest screen = Robolectric.buildActivity(BloodRequest.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile_number)).setText("9876543210");
        screen.findViewById(R.id.send_otp).performClick();
        // sentOtp is set once the server has answered the send request.
        StandIn.until(() -> screen.sentOtp != null);
        EditText otp = (EditText) screen.findViewById(R.id.otp);
        // Picks whichever of two fixed codes differs from the code the server sent, so this
        // attempt is wrong in every case.
        otp.setText("000000".equals(server.otps.get("9876543210")) ? "111111" : "000000");
        screen.findViewById(R.id.verify_otp).performClick();
        assertEquals("Wrong OTP", otp.getError().toString());
        // A wrong code must not start the form.
        assertNull(shadowOf(screen).getNextStartedActivity());

        otp.setText(server.otps.get("9876543210"));
        screen.findViewById(R.id.verify_otp).performClick();
        // The sent code must appear in no log line.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(server.otps.get("9876543210")));
        }
        assertEquals(BloodRequestForm.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A correct code also stores the number in UserInfoStore.
        assertEquals("9876543210", new UserInfoStore(screen).getMobileNo());
    }

    @Test
    public void aRequestGoesToTheMatchedBloodBankAndIsListed() throws Exception {
        // Stores the number the form reads, as a successful verification would.
        new UserInfoStore(RuntimeEnvironment.getApplication()).setMobileNo("9876543210");
        BloodRequestForm form = Robolectric.buildActivity(BloodRequestForm.class).setup().get();
        // The form enables submit only after its background checks answer, so filling starts after
        // this wait.
        StandIn.until(() -> form.submitButton.isEnabled());
        ((EditText) form.findViewById(R.id.patientsname)).setText("Asha Devi");
        ((EditText) form.findViewById(R.id.fathersname)).setText("Ram Lal");
        pick(form.groupField, 4); // O+Ve
        pick(form.componentField, 0); // Whole Blood
        pick(form.quantityField, 1); // 2 units
        form.hospitalField.setText("connaught");
        // Typing narrows the hospital suggestions; the wait ends when exactly one remains.
        StandIn.until(() -> form.hospitalField.getAdapter() != null && form.hospitalField.getAdapter().getCount() == 1);
        form.hospitalField.setListSelection(0);
        // Completing the selected suggestion sets hospitalName once the form handles the choice.
        form.hospitalField.performCompletion();
        StandIn.until(() -> form.hospitalName != null);
        assertFalse(form.hospitalField.isPopupShowing()); // writing the picked name searches no more
        form.findViewById(R.id.submitrequest).performClick();
        // Submitting looks up a bank in the background, so the test waits until an activity has
        // been started.
        StandIn.until(() -> shadowOf(form).peekNextStartedActivity() != null);

        BloodRequestResult result = open(shadowOf(form).getNextStartedActivity(), BloodRequestResult.class);
        // confirmButton becomes visible once a bank holding the group and component is found.
        StandIn.until(() -> result.confirmButton.getVisibility() == View.VISIBLE);
        assertEquals("Blood Bank: AIIMS Blood Bank", ((TextView) result.findViewById(R.id.resulthospitalname)).getText().toString());
        result.confirmButton.performClick();
        StandIn.until(() -> shadowOf(result).peekNextStartedActivity() != null);

        BloodRequestConfirmation confirmation = open(shadowOf(result).getNextStartedActivity(), BloodRequestConfirmation.class);
        // The confirmation text ends with the request id the server issued.
        assertTrue(((TextView) confirmation.findViewById(R.id.confirmationtext)).getText().toString().endsWith("R-0101"));
        confirmation.findViewById(R.id.Currentbloodrequestlist).performClick();
        Intent toList = shadowOf(confirmation).getNextStartedActivity();
        // Fails if the current list screen waits for its fetch while opening, then lets the fetch
        // run.
        CurrentBloodRequestList current = StandIn.openBeforeItsFetch(() -> open(toList, CurrentBloodRequestList.class));
        ListView list = (ListView) current.findViewById(R.id.currentbloodrequestlist);
        StandIn.until(() -> list.getAdapter().getCount() == 1);
        String row = (String) list.getAdapter().getItem(0);
        // The single current request row holds the id, the patient and the bank.
        assertTrue(row, row.contains("R-0101") && row.contains("Asha Devi") && row.contains("AIIMS Blood Bank"));
    }

    /**
     * Builds the result screen straight from the extras the form would send; only group, component
     * and quantity change between tests.
     */
    private static BloodRequestResult result(String group, String component, String quantity) {
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), BloodRequestResult.class)
                .putExtra("hospitalname", "Connaught Place").putExtra("hospitaladdress", "New Delhi").putExtra("patientsname", "Asha Devi")
                .putExtra("fathersname", "Ram Lal").putExtra("bloodgroup", group).putExtra("bloodcomponent", component)
                .putExtra("quantity", quantity).putExtra("mobilenumber", "9876543211");
        return Robolectric.buildActivity(BloodRequestResult.class, asked).setup().get();
    }

    @Test
    public void noBankHoldingTheGroupAndComponentPointsToStockAvailability() throws Exception {
        BloodRequestResult result = result("AB-Ve", "Platelet Concentrate", "1");
        // With no bank holding AB-Ve platelet concentrate, the click-here button shows, the name
        // view carries the message and confirm stays hidden.
        StandIn.until(() -> result.clickHereButton.getVisibility() == View.VISIBLE);
        assertEquals("Either service is not available in any of the Blood Banks.", result.hospitalNameView.getText().toString());
        assertEquals(View.GONE, result.confirmButton.getVisibility());
    }

    @Test
    public void aPartlyServedRequestChargesTheDayOnlyTheConfirmedUnits() throws Exception {
        BloodRequestResult result = result("O-Ve", "Whole Blood", "4"); // the best bank holds 3
        StandIn.until(() -> result.confirmButton.getVisibility() == View.VISIBLE);
        // 4 units are asked and the best bank holds 3, so the result offers 3.
        assertEquals("Quantity: 3", result.quantityView.getText().toString());
        result.confirmButton.performClick();
        StandIn.until(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The same number is stored before a fresh form opens, so the daily count the form checks
        // includes the 3 units just confirmed.
        new UserInfoStore(result).setMobileNo("9876543211");
        BloodRequestForm form = Robolectric.buildActivity(BloodRequestForm.class).setup().get();
        StandIn.until(() -> form.submitButton.isEnabled()); // one unit of the day's four is left
    }

    @Test
    public void earlierRequestsAreListedAndLogoutForgetsTheNumber() throws Exception {
        new UserInfoStore(RuntimeEnvironment.getApplication()).setMobileNo("9876543210");
        // The old list must not wait for its fetch while opening.
        OldBloodRequestList old = StandIn.openBeforeItsFetch(() -> Robolectric.buildActivity(OldBloodRequestList.class).setup().get());
        ListView list = (ListView) old.findViewById(R.id.oldbloodrequestlist);
        StandIn.until(() -> list.getAdapter().getCount() == 1);
        // The server holds one earlier request for this number, for Ravi Kumar.
        assertTrue(((String) list.getAdapter().getItem(0)).contains("Ravi Kumar"));
        old.onOptionsItemSelected(new RoboMenuItem(R.id.btn_logout));
        // Logout leaves an empty string in UserInfoStore and finishes the screen.
        assertEquals("", new UserInfoStore(old).getMobileNo());
        assertTrue(old.isFinishing());
    }

    @Test
    public void aBlockedNumberIsSentToTheBlockScreen() throws Exception {
        new UserInfoStore(RuntimeEnvironment.getApplication()).setMobileNo("9000000001");
        BloodRequestForm form = Robolectric.buildActivity(BloodRequestForm.class).setup().get();
        // The server reports this number as blocked, so the form starts BloodRequestBlockStatus on
        // its own and finishes itself.
        StandIn.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(BloodRequestBlockStatus.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }
}
