/*
 * Collects the request details and opens the result screen only after two server checks. onCreate
 * sends the block-status check while submit is disabled, and checkRegisteredMobile then either
 * sends a user with no verified number back to the OTP step or enables submit. Typing in the
 * hospital field runs a place search, and onPlacesFound receives both the suggestions and the
 * coordinates of a picked one. On submit the fields are validated and the quantity check goes out
 * on its own queue. onRequestFinished then opens BloodRequestResult with every detail, but only
 * when blockStatus is "1".
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceDetailsTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceResultListener;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;

/**
 * The blood request: patient, hospital (picked from the place search), blood group, component and
 * quantity. The server first tells whether the verified mobile number may request today; the
 * quantity is checked against the day's limit before the matched blood bank is looked up.
 */
public class BloodRequestForm extends AppCompatActivity implements PlaceResultListener, TextWatcher,
        AdapterView.OnItemClickListener, RequestQueue.RequestFinishedListener<String> {

    /**
     * The fixed choices of the three dropdowns; the chosen text itself, not a position, is put
     * into the result intent.
     */
    static final String[] GROUPS = {"A+Ve", "A-Ve", "B+Ve", "B-Ve", "O+Ve", "O-Ve", "AB+Ve", "AB-Ve"};
    static final String[] COMPONENTS = {"Whole Blood", "Packed Red Blood Cells", "Fresh Frozen Plasma", "Platelet Concentrate"};
    static final String[] QUANTITIES = {"1", "2", "3", "4"};

    /**
     * quantity is copied from the field at submit time, so the result screen gets the value that
     * the server checked, even if the field is edited afterwards.
     */
    String mobileNumber, quantity, hospitalName, hospitalAddress;
    /** The status of the last block or quantity check (the check listeners keep it here). */
    String blockStatus;
    /** The units still allowed today, from the quantity check. */
    String allowedQuantity;
    /**
     * "latitude,longitude" of the picked hospital, for example 28.6 and 77.2 give "28.6,77.2"; it
     * is set in onPlacesFound.
     */
    String hospitalLocation;
    EditText patientField, fatherField;
    AutoCompleteTextView groupField, componentField, quantityField, hospitalField;
    Button submitButton;
    /**
     * The search still running for the hospital field, kept so that the next keystroke can cancel
     * it.
     */
    PlaceAutocompleteTask placeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodrequest_form);
        // Read once; an empty value means no number has been verified, which checkRegisteredMobile
        // acts on.
        mobileNumber = new UserInfoStore(this).getMobileNo();
        patientField = (EditText) findViewById(R.id.patientsname);
        fatherField = (EditText) findViewById(R.id.fathersname);
        groupField = dropdown(R.id.bloodgroup, GROUPS);
        componentField = dropdown(R.id.bloodcomponent, COMPONENTS);
        quantityField = dropdown(R.id.quantity, QUANTITIES);
        hospitalField = (AutoCompleteTextView) findViewById(R.id.hospital);
        // Suggestions may show after a single typed character.
        hospitalField.setThreshold(1);
        hospitalField.addTextChangedListener(this);
        hospitalField.setOnItemClickListener(this);
        submitButton = (Button) findViewById(R.id.submitrequest);
        // Stays off until checkRegisteredMobile enables it, so nothing can be submitted before the
        // block-status reply.
        submitButton.setEnabled(false);
        findViewById(R.id.home).setOnClickListener(new BloodRequestFormHomeClick(this));
        findViewById(R.id.Currentbloodrequestlist).setOnClickListener(new BloodRequestFormListClick(this));

        String url = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppbloodreqblockstatusPOST";
        // The check goes out as soon as the screen is created, on a fresh queue; its listeners get
        // this activity so they can update it.
        Volley.newRequestQueue(this).add(new BloodRequestFormMobileRequest(this, Request.Method.POST, url,
                new BloodRequestFormStatusListener(this), new BloodRequestFormErrorListener(this)));
    }

    /**
     * Gives each fixed-choice field its adapter plus the same touch and click listener pair.
     */
    private AutoCompleteTextView dropdown(int id, String[] items) {
        AutoCompleteTextView field = (AutoCompleteTextView) findViewById(id);
        field.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, items));
        field.setOnTouchListener(new BloodRequestFormDropdownTouchListener(this, field));
        field.setOnClickListener(new BloodRequestFormSearchDropdownClick(this, field));
        return field;
    }

    /** The number may request today: without a verified number the OTP step comes first. */
    void checkRegisteredMobile() {
        // finish() removes this form from the back stack, so going back from the OTP screen does
        // not return to a form that has no number.
        if (mobileNumber.isEmpty()) {
            startActivity(new Intent(this, BloodRequest.class));
            finish();
        } else {
            submitButton.setEnabled(true);
        }
    }

    /** android:onClick of the submit button: every field is needed, then the quantity check. */
    public void btn_submit_request(View view) {
        // The first empty field gets the error and the method stops, so each tap shows at most one
        // error.
        EditText[] fields = {patientField, fatherField, groupField, componentField, quantityField, hospitalField};
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Please fill this field");
                return;
            }
        }
        // A null hospitalName means the text was typed or edited after the last pick, because
        // onTextChanged clears it.
        if (hospitalName == null) {
            hospitalField.setError("Please pick the hospital from the list");
            return;
        }
        quantity = quantityField.getText().toString().trim();
        // Cleared so that a "1" left over from an earlier check cannot open the result screen for
        // this submit.
        blockStatus = null;
        RequestQueue queue = Volley.newRequestQueue(this);
        // The finished listener is only on this queue, so onRequestFinished hears the quantity
        // check and not the block-status request. Volley calls it after the request's own
        // listener, on success or error alike.
        queue.addRequestFinishedListener(this);
        String url = getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshMobileAPI/getAppbloodreqquantitycheckPOST";
        queue.add(new BloodRequestFormQuantityRequest(this, Request.Method.POST, url,
                new BloodRequestFormBlockStatusListener(this), new BloodRequestFormVolleyErrorListener(this)));
    }

    /** After the quantity check's reply: within the limit ("1"), the matched blood bank is looked up. */
    @Override
    public void onRequestFinished(Request<String> request) {
        // Nothing opens unless the check left "1"; isFinishing stops a screen that is already
        // closing from starting the result screen.
        if (!"1".equals(blockStatus) || isFinishing()) {
            return;
        }
        // The extras carry everything the next step needs, because that screen sends the request;
        // the form itself stays open.
        Intent intent = new Intent(this, BloodRequestResult.class);
        intent.putExtra("hospitalname", hospitalName);
        intent.putExtra("hospitaladdress", hospitalAddress);
        intent.putExtra("patientsname", patientField.getText().toString().trim());
        intent.putExtra("fathersname", fatherField.getText().toString().trim());
        intent.putExtra("bloodgroup", groupField.getText().toString().trim());
        intent.putExtra("bloodcomponent", componentField.getText().toString().trim());
        intent.putExtra("quantity", quantity);
        intent.putExtra("mobilenumber", mobileNumber);
        intent.putExtra("requestlocation", hospitalLocation);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /** Typing in the hospital field asks for matching places; writing a picked one does not. */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // count 0 means characters were only deleted; isPerformingCompletion is true while a
        // picked suggestion writes its text into the field, which must not start a new search.
        if (count == 0 || hospitalField.isPerformingCompletion()) {
            return;
        }
        // Any typing undoes an earlier pick until a new one is made.
        hospitalName = null;
        if (placeSearch != null) {
            // Only the search for the latest text should fill the list, so the earlier one is
            // cancelled first.
            placeSearch.cancel(false);
        }
        placeSearch = new PlaceAutocompleteTask(this, this);
        placeSearch.execute(text);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /** A picked hospital: its coordinates are looked up. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is the one onPlacesFound set, so its items are Place objects.
        Place place = (Place) hospitalField.getAdapter().getItem(position);
        new PlaceDetailsTask(this, this).execute(place.getPlaceId());
    }

    @Override
    public void onPlacesFound(boolean success, ArrayList<Place> places, ViewUtils.LocationType type) {
        // A failed search or an empty result leaves the list and the picked hospital as they are.
        if (!success || places.isEmpty()) {
            return;
        }
        // LOCATION replies are suggestions for the dropdown; any other type is the detail reply of
        // a picked place.
        if (type == ViewUtils.LocationType.LOCATION) {
            hospitalField.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, places));
            hospitalField.showDropDown();
        } else {
            // Only the first place of a detail reply is used.
            Place place = places.get(0);
            hospitalLocation = place.getLatitude() + "," + place.getLongitude();
            // A Places SDK Place is built from the local one, with the shown text as both name and
            // address, and passed to the selection listener as if the SDK had picked it.
            new BloodRequestPlaceSelectionListener(this).onPlaceSelected(
                    com.google.android.libraries.places.api.model.Place.builder()
                            .setDisplayName(place.toString())
                            .setFormattedAddress(place.toString())
                            .setLocation(new LatLng(place.getLatitude(), place.getLongitude()))
                            .build());
        }
    }
}
