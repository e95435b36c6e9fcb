/*
 * Activity for entering or correcting one day's blood collection units (BCTV, voluntary,
 * replacement and camp) together with their total and a collection date. onCreate binds the views
 * and reads the hospital code from the launching intent. onClick handles the date picker,
 * clearing, cancelling, and the save and modify flows. Save and modify check the fields in order,
 * fill the String value fields, recompute the total, and then post a Volley request that is handed
 * this activity. fetchCollection posts to a separate endpoint with its own response listener.
 */
package in.cdac.mhealth.m_raktkosh;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;

import java.util.Calendar;

public class PreviousDayBloodCollection extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * totalUnits is written by computeTotal from the other four fields.
     */
    EditText bctvUnits, voluntaryUnits, replacementUnits, campUnits, totalUnits, selectedDate;
    Button saveButton, clearButton, cancelButton, modifyButton;
    /**
     * Text of the fields, captured in onClick just before a request is built.
     */
    String bctvValue, voluntaryValue, replacementValue, campValue, totalValue, collectionDate;
    /**
     * pickerYear, pickerMonth and pickerDay hold today's date when the picker opens. totalCount is
     * the last computed sum.
     */
    private int pickerYear, pickerMonth, pickerDay, totalCount;
    String hospitalCode;

    /**
     * Replaced by a new queue on each fetch, update or submit call.
     */
    RequestQueue requestQueue;

    // Sums the four unit fields, treating non-numeric input as 0
    private void computeTotal() {
        // Example: fields holding 5, 3, blank and 2 parse as 5, 3, 0 and 2, so totalUnits shows
        // 10.
        int bctv = 0, voluntary = 0, replacement = 0, camp = 0;
        try {
            // trim lets " 7 " parse as 7. Text outside the int range also throws
            // NumberFormatException and counts as 0.
            bctv = Integer.parseInt(bctvUnits.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            voluntary = Integer.parseInt(voluntaryUnits.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            replacement = Integer.parseInt(replacementUnits.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            camp = Integer.parseInt(campUnits.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        totalCount = bctv + voluntary + replacement + camp;
        // The sum is kept both as an int and as text, and written back to totalUnits so the screen
        // matches totalValue.
        totalValue = String.valueOf(totalCount);
        totalUnits.setText(totalValue);
    }

    /**
     * Posts to the vancollection endpoint. PreviousDayResponseListener handles the reply and
     * PreviousDayErrorListener handles any failure.
     */
    public void fetchCollection() {
        requestQueue = Volley.newRequestQueue(this);
        // SslHelper runs before the request is queued, so whatever it sets up is in place when
        // Volley sends.
        SslHelper.installDefaultSslSocketFactory(this);
        PreviousDayRequest fetchRequest =
                new PreviousDayRequest(
                        this,
                        Request.Method.POST,
                        getString(R.string.service_ip) + "/Blood_Bank/service/bb/portal/vancollection",
                        new PreviousDayResponseListener(this),
                        new PreviousDayErrorListener(this)
                );
        requestQueue.add(fetchRequest);
    }

    /**
     * Same as submitNewCollection, but posts to the mobilevan/update endpoint and reports failures
     * through PreviousDayErrorListener. Reached from the modify button.
     */
    public void updateCollection() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        PreviousDayCollectionRequest updRequest =
                new PreviousDayCollectionRequest(
                        this,
                        Request.Method.POST,
                        getString(R.string.service_ip) + "/Blood_Bank/service/bb/portal/mobilevan/update",
                        new BloodCollectionSaveResponseListener(this),
                        new PreviousDayErrorListener(this)
                );
        requestQueue.add(updRequest);
    }

    /**
     * Posts a new record to the mobilevan endpoint. Success goes to
     * BloodCollectionSaveResponseListener and failure to PreviousDayCollectionErrorListener.
     * Reached from the save button.
     */
    public void submitNewCollection() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        PreviousDayCollectionRequest saveRequest =
                new PreviousDayCollectionRequest(
                        this,
                        Request.Method.POST,
                        getString(R.string.service_ip) + "/Blood_Bank/service/bb/portal/mobilevan",
                        new BloodCollectionSaveResponseListener(this),
                        new PreviousDayCollectionErrorListener(this)
                );
        requestQueue.add(saveRequest);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the initial touch is checked, so a drag that starts inside the field keeps focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                // The global visible rect and the raw touch coordinates are both in screen space,
                // so they can be compared directly.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is still dispatched, so the touched view handles it as usual.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // The branches below compare view identity, so each click runs the branch for the view
        // that was tapped.
        if(view == selectedDate) {
            final Calendar c = Calendar.getInstance();
            pickerYear = c.get(Calendar.YEAR);
            pickerMonth = c.get(Calendar.MONTH);
            // The picker opens on today's date.
            pickerDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new CollectionDatePickerListener(this), pickerYear, pickerMonth, pickerDay);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Later dates are blocked, so only today or an earlier day can be chosen.
            datePicker.setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
        if(view==clearButton)
        {
            // Clear resets the four unit fields and the total but leaves the date as it is.
            bctvUnits.setText("");
            voluntaryUnits.setText("");
            replacementUnits.setText("");
            campUnits.setText("");
            totalUnits.setText("");
        }
        if (view == cancelButton) {
            // Starts ServicesActivity without finishing this one.
            startActivity(new Intent(PreviousDayBloodCollection.this, ServicesActivity.class));
        }
        if(view==saveButton){
            // Checks run top to bottom and stop at the first empty field, which shows its error.
            // Nothing is sent until every check passes.
            collectionDate=selectedDate.getText().toString();
            if (TextUtils.isEmpty(collectionDate)) {
                selectedDate.setError("Please Select Collection Date");
                return;
            }
            bctvValue=bctvUnits.getText().toString();
            if (TextUtils.isEmpty(bctvValue)) {
                bctvUnits.setError("Please Enter BCTV Units or Type 0");
                bctvUnits.requestFocus();
                return;
            }
            // The total is recomputed after each field passes, so totalUnits reflects the fields
            // entered so far, with blanks counted as 0.
            computeTotal();
            voluntaryValue=voluntaryUnits.getText().toString();
            if (TextUtils.isEmpty(voluntaryValue)) {
                voluntaryUnits.setError("Please Enter Voluntary Units or Type 0");
                voluntaryUnits.requestFocus();
                return;
            }
            computeTotal();
            replacementValue=replacementUnits.getText().toString();
            if (TextUtils.isEmpty(replacementValue)) {
                replacementUnits.setError("Please Enter Replacement Units or Type 0");
                replacementUnits.requestFocus();
                return;
            }
            computeTotal();
            campValue=campUnits.getText().toString();
            if (TextUtils.isEmpty(campValue)) {
                campUnits.setError("Please Enter Camp Units or Type 0");
                campUnits.requestFocus();
                return;
            }
            computeTotal();
            // totalValue is read back from the field that computeTotal has just written.
            totalValue=totalUnits.getText().toString();
            if (TextUtils.isEmpty(totalValue)) {
                totalUnits.setError("Please Fill Above Fields");
                totalUnits.requestFocus();
                return;
            }
            // Reached only when every field above is filled.
            submitNewCollection();
        }
        // Same checks as save. Only the request sent at the end differs.
        if(view==modifyButton){
            collectionDate=selectedDate.getText().toString();
            if (TextUtils.isEmpty(collectionDate)) {
                selectedDate.setError("Please Select Collection Date");
                return;
            }
            bctvValue=bctvUnits.getText().toString();
            if (TextUtils.isEmpty(bctvValue)) {
                bctvUnits.setError("Please Enter BCTV Units or Type 0");
                bctvUnits.requestFocus();
                return;
            }
            computeTotal();
            voluntaryValue=voluntaryUnits.getText().toString();
            if (TextUtils.isEmpty(voluntaryValue)) {
                voluntaryUnits.setError("Please Enter Voluntary Units or Type 0");
                voluntaryUnits.requestFocus();
                return;
            }
            computeTotal();
            replacementValue=replacementUnits.getText().toString();
            if (TextUtils.isEmpty(replacementValue)) {
                replacementUnits.setError("Please Enter Replacement Units or Type 0");
                replacementUnits.requestFocus();
                return;
            }
            computeTotal();
            campValue=campUnits.getText().toString();
            if (TextUtils.isEmpty(campValue)) {
                campUnits.setError("Please Enter Camp Units or Type 0");
                campUnits.requestFocus();
                return;
            }
            computeTotal();
            totalValue=totalUnits.getText().toString();
            if (TextUtils.isEmpty(totalValue)) {
                totalUnits.setError("Please Fill Above Fields");
                totalUnits.requestFocus();
                return;
            }
            updateCollection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_day_bloodcollection);
        setTitle("Previous Day Blood Collection");
        // getSupportActionBar() is used without a null check, so the theme must supply an action
        // bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        bctvUnits = (EditText) findViewById(R.id.bctv);
        voluntaryUnits = (EditText) findViewById(R.id.Voluntary_Units);
        replacementUnits = (EditText) findViewById(R.id.Replacement_Units);
        campUnits = (EditText) findViewById(R.id.camp_collected_Units);
        totalUnits = (EditText) findViewById(R.id.total_Units);
        selectedDate = (EditText) findViewById(R.id.selected_date);
        saveButton = (Button) findViewById(R.id.save_collection);
        clearButton = (Button) findViewById(R.id.clear_collection);
        cancelButton = (Button) findViewById(R.id.cancel_collection);
        modifyButton = (Button) findViewById(R.id.modify_collection);

        // The launching intent must carry extras with a hospitalcode string. Without extras,
        // getExtras() returns null and this line throws.
        hospitalCode = getIntent().getExtras().getString("hospitalcode");

        // The activity is its own click listener. onClick tells the views apart by identity.
        selectedDate.setOnClickListener(this);
        voluntaryUnits.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }
}
