/*
 * Lists blood banks in a paged RecyclerView, searched three ways: around the device's GPS
 * position, around a place picked from an autocomplete box, or by a state and district chosen in
 * spinners. Each search starts an async task with the coordinates or ids plus loadedCount as the
 * offset, and the task reports back through onResult, which appends rows and updates the totals
 * line and search summary. The chosen state and district are stored in the MyPrefs shared
 * preferences and reread by onResult and restoreSelection, so a saved selection takes precedence
 * over the search mode in the labels. Static fields keep mode and coordinates across instances;
 * onSaveInstanceState and onActivityCreated carry view state across recreation.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.ViewUtils.LocationType;
import in.cdac.mhealth.m_raktkosh.ViewUtils.SearchScope;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;
import in.cdac.mhealth.m_raktkosh.a.BloodBankAdapter;
import in.cdac.mhealth.m_raktkosh.a.NearbyBloodBanksTask;
import in.cdac.mhealth.m_raktkosh.a.ResultCallback;
import in.cdac.mhealth.m_raktkosh.a.StateBloodBanksTask;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictItem;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictTask;
import in.cdac.mhealth.m_raktkosh.lookup.StateItem;
import in.cdac.mhealth.m_raktkosh.lookup.StateListTask;
import in.cdac.mhealth.m_raktkosh.location.AddressLookupTask;
import in.cdac.mhealth.m_raktkosh.location.GpsTracker;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceResultListener;
import common.android.app.util.net.HttpPoster;
import shared.helper.app.core.UiHelper;

public class NearbyBloodBankFragment extends Fragment implements ResultCallback,
        PlaceResultListener {
    /**
     * Shared by every instance: set by whichever search last started (NEARBY, LOCAITON or
     * STATE_DISTRICT_BASED) and read by onResult to choose the summary text.
     */
    static SearchScope searchMode = SearchScope.NEARBY;
    /**
     * Coordinates as text, with "-" meaning unknown; searchNearby parses them and each new
     * BloodBankAdapter receives them.
     */
    static String latitudeText = "-";
    static String longitudeText = "-";
    /**
     * Reassigned to a new CrashHandler every time views are bound, so it refers to the most
     * recently created fragment.
     */
    public static Handler refreshHandler;
    TextView searchInfoView;
    AutoCompleteTextView locationInput;
    RecyclerView bloodBankList;
    LinearLayoutManager layoutManager;
    GpsTracker locationTracker;
    boolean stateRequested = false;
    boolean restoredFromState = false;
    /**
     * True while a search summary is showing; set in onResult and onPlacesFound, cleared by
     * fetchCurrentLocation and clearSelection.
     */
    boolean isSearching = false;
    /**
     * isLoading is raised when a coordinate or spinner search starts and lowered at the end of
     * onResult; isLoaded is set there too and cleared by resetList.
     */
    boolean isLoaded = false;
    boolean isLoading=false;
    /**
     * loadedCount is the number of rows received so far and doubles as the start offset of the
     * next page request; totalCount is the server's total for the current search. resetList zeroes
     * both.
     */
    int loadedCount=0;
    int totalCount=0;
    /**
     * Reloaded from preferences in onResult and restoreSelection; 0 means nothing saved, -1 is a
     * placeholder id.
     */
    int selectedStateId;
    int selectedDistrictId;
    String selectedStateName;
    String selectedDistrictName;
    int pendingStateId;
    String searchText = null;
    View searchLayout;
    /**
     * Spinner positions recorded by searchByStateDistrict and saved under stateposition and
     * districtposition.
     */
    int statePosition;
    int districtPosition;
    /**
     * Set once a state list request has been started, so later populateStates calls reuse the
     * spinner's contents; cleared when offline, when starting the request throws, and by
     * initState.
     */
    private boolean statesFetched=false;
    SharedPreferences prefs;
    private TextView totalRecordView;
    private TextView noRecordView;
    private TextView latitudeView;
    private TextView longitudeView;
    private Spinner stateSpinner;
    private Spinner districtSpinner;
    /**
     * Rows shown so far across all pages: replaced by resetList, appended to by onResult, saved
     * whole in the Bundle.
     */
    private ArrayList<BloodBank> bloodBanks;
    /**
     * The activity's toolbar, not a view of this fragment's layout; its subtitle shows location
     * status.
     */
    private Toolbar toolbar;
    private RelativeLayout loadingView;
     private RecyclerView.Adapter<BloodBankAdapter.BloodBankViewHolder> bloodBankAdapter;
    String resultScopeText;
    PlaceAutocompleteTask locationTask = null;


    /**
     * A zero latitude or longitude counts as no location: the list is cleared and a message shown
     * instead of a request. Otherwise, when online, the task receives latitude, longitude and
     * loadedCount as strings, e.g. "12.97", "77.59", "0" for a first page. This method does not
     * clear the list itself; onResult appends to whatever rows are present.
     */
    private void searchByCoordinates(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            if (!HttpPoster.isNetworkAvailable(getActivity())) {
                noRecordView.setText("No Network Connection");
                noRecordView.setVisibility(View.VISIBLE);
                return;
            }
            // The text is reset while hidden because onResult only toggles visibility when a first
            // page brings no rows.
            noRecordView.setText("No Record Found");
            noRecordView.setVisibility(View.GONE);
            isLoading=true;
            loadingView.setVisibility(View.VISIBLE);
            NearbyBloodBanksTask task = new NearbyBloodBanksTask(getActivity(),
                    this);
            task.execute(latitude + "", longitude + "", loadedCount + "");
        } else {
            resetList();
            noRecordView.setText("No Location Information Found.");
            noRecordView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up the views and attaches their listeners. Only on a first creation (no saved state)
     * are the spinners filled with placeholders and a new list created; after recreation
     * onActivityCreated restores those from the Bundle using the views assigned here, so this must
     * run first.
     */
    private void bindViews(View view, Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(getActivity());
        // Set up the RecyclerView
        bloodBankList = (RecyclerView) view.findViewById(R.id.bbList);
        bloodBankList.setLayoutManager(layoutManager);
        setupScrollListener();
        loadingView = (RelativeLayout) view.findViewById(R.id.wait_image_bb);

        noRecordView = (TextView) view.findViewById(R.id.no_record_bb);
        totalRecordView = (TextView) view.findViewById(R.id.bb_tot_record);
        latitudeView = (TextView) view.findViewById(R.id.bb_lat);
        longitudeView = (TextView) view.findViewById(R.id.bb_long);

        stateSpinner = (Spinner) view.findViewById(R.id.state);
        districtSpinner = (Spinner) view.findViewById(R.id.dist);

        locationInput = (AutoCompleteTextView) view.findViewById(R.id.loc);
        // A threshold of 1 lets suggestions appear after a single typed character.
        locationInput.setThreshold(1);

        // Picking a suggestion goes to LocationInputHandler; the suggestion adapter itself is
        // installed later in onPlacesFound.
        locationInput.setOnItemClickListener(new LocationInputHandler(this));
        searchLayout = view.findViewById(R.id.search_layout_1);
        searchInfoView = (TextView) view.findViewById(R.id.search_text);

        if (savedInstanceState == null) {
            initState();
            initDistrictSpinner();
            bloodBanks = new ArrayList<>();
        }

        stateSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

        stateSpinner.setOnTouchListener(new UserTouchListener(this));

        locationInput.setOnTouchListener(new ClearSearchTouchListener(this));


        locationInput.addTextChangedListener(new LocationSearchTextWatcher(this));


        view.findViewById(R.id.btnSearch).setOnClickListener(new ResetSearchClickListener(this));
        view.findViewById(R.id.btnSearchNearBy).setOnClickListener(new ResetClickListener(this));


        view.findViewById(R.id.btnHide).setOnClickListener(new ShowPanelClickListener(this));


        refreshHandler = new CrashHandler(this);


        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.bb_main_layout);

        UiHelper.setupLayout(getActivity(), rootLayout);

    }

    private void setupScrollListener() {
        bloodBankList.addOnScrollListener(new EndlessScrollListener(this));
    }


    /**
     * Parses the static coordinate strings; "-" in either, or text that fails to parse, leaves
     * both at 0, which searchByCoordinates reports as missing location.
     */
    final void searchNearby() {
        double currentLatitude = 0;
        double currentLongitude = 0;
        try {
            if (!latitudeText.equals("-") && !longitudeText.equals("-")) {
                currentLatitude = Double.parseDouble(latitudeText);
                currentLongitude = Double.parseDouble(longitudeText);
            }
        } catch (Exception e) {
            currentLatitude = 0;
            currentLongitude = 0;
        }
        searchByCoordinates(currentLatitude, currentLongitude);
    }

    /**
     * The mode is switched before the network check, so it changes even when offline. The selected
     * spinner items must be a StateItem and a DistrictItem; with placeholders selected the ids
     * sent are -1. Ids, names and positions are committed to MyPrefs before the task starts, and
     * onResult reads them back to label the results.
     */
    final void searchByStateDistrict() {
        searchMode = SearchScope.STATE_DISTRICT_BASED;
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordView.setText("No Network Connection");
            noRecordView.setVisibility(View.VISIBLE);
            return;
        }

        noRecordView.setText("No Record Found");
        noRecordView.setVisibility(View.GONE);
        isLoading=true;
        loadingView.setVisibility(View.VISIBLE);
        StateBloodBanksTask task = new StateBloodBanksTask(getActivity(), this);
        StateItem state = (StateItem) stateSpinner.getSelectedItem();

        int stateId = state.getId();
        int districtId = ((DistrictItem) districtSpinner.getSelectedItem())

                .getId();
        statePosition = stateSpinner.getSelectedItemPosition();

        districtPosition = districtSpinner.getSelectedItemPosition();
        String districtName = ((DistrictItem) districtSpinner.getSelectedItem())
                .getName();
        String stateName = ((StateItem) stateSpinner.getSelectedItem())
                .getName();
        prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selectedDistrict", districtId);
        editor.putInt("selectedState", stateId);
        editor.putString("selectedDistrictName", districtName);
        editor.putString("selectedStateName", stateName);
        editor.putInt("stateposition", statePosition);
        editor.putInt("districtposition", districtPosition);
        editor.commit();

        // loadedCount is the offset: 0 after resetList, otherwise the request asks for the page
        // following the rows already shown.
        task.execute(stateId + "", districtId + "", loadedCount + "");
    }

    /**
     * Search by the state and district saved in the preferences
     */
    private void searchBySavedSelection() {
        // Uses selectedStateId and selectedDistrictId as restoreSelection loaded them, with
        // loadedCount as the offset.
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordView.setText("No Network Connection");
            noRecordView.setVisibility(View.VISIBLE);
            return;
        }

        noRecordView.setText("No Record Found");
        noRecordView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        StateBloodBanksTask task = new StateBloodBanksTask(getActivity(), this);
        task.execute(selectedStateId + "", selectedDistrictId + "", loadedCount + "");
    }


    /**
     * Initialize State Spinner with default entries
     */

    private void initState() {
        // Clearing the flag makes the next populateStates request the state list again; until
        // StateListTask fills it the spinner holds only the -1 placeholder.
        statesFetched=false;

        ArrayList<StateItem> states = new ArrayList<StateItem>();
        states.add(new StateItem(-1, "Select State"));

        UiHelper.populateSpinner(getActivity(), states, stateSpinner, R.layout.spinner_item);

    }

    /**
     * A new GpsTracker is created on each call and kept so onPause can stop it. With a location,
     * the coordinates go into the static strings and the views, then searchNearby starts the
     * request; searchMode becomes NEARBY only afterwards, which onResult still sees since the
     * result arrives asynchronously. The tracker's Location is then passed to AddressLookupTask.
     * toolbar must already be assigned, which onCreateView does before calling here.
     */
    final void fetchCurrentLocation() {
        locationTracker = new GpsTracker(getActivity());
        isSearching = false;
        // check if GPS enabled
        if (locationTracker.canGetLocation()) {
            toolbar.setSubtitle("Getting Location...");
            double latitude = locationTracker.getLatitude();
            double longitude = locationTracker.getLongitude();
            latitudeText=String.valueOf(latitude);
            longitudeText=String.valueOf(longitude);
            latitudeView.setText(latitudeText);
            longitudeView.setText(longitudeText);
            searchNearby();
            searchMode = SearchScope.NEARBY;
            ViewUtils.setToolbarSubtitle(getActivity(), "Lat : "+ latitude + " Long : " + longitude);

            AddressLookupTask addressTask = new AddressLookupTask(getActivity());
            addressTask.execute(locationTracker.getLocation());
        } else {
            // can't get location
            // GPS or Network is not enabled
            toolbar.setSubtitle(getString(R.string.loc_not_available));
            noRecordView.setText(getString(R.string.loc_not_available));
            noRecordView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hide Search UI with an upward animation
     */
    final void hideSearchLayout() {
        // Slides the panel up by its own height; HideOnAnimationEndListener gets the fragment for
        // the end of the animation.
        searchLayout.animate().translationY(-searchLayout.getHeight())
                .setListener(new HideOnAnimationEndListener(this));

    }

    /**
     * Initialize District Spinner with default entries
     */

    final void initDistrictSpinner() {
        // A single -1 entry; populateDistricts treats a -1 state as nothing chosen and resets to
        // this.
        ArrayList<DistrictItem> districts = new ArrayList<DistrictItem>();
        districts.add(new DistrictItem(-1, "Select District"));
        UiHelper.populateSpinner(getActivity(), districts, districtSpinner,
                 R.layout.spinner_item);

    }

    /**
     * For the placeholder state (-1), the district spinner holds only its placeholder entry and
     * no request is made. When offline or on an exception, only a toast is shown and the
     * spinner is left as it was.
     */
    final void populateDistricts() {
        // The selected state must be a StateItem; DistrictTask receives the service URL and the
        // state id and fills districtSpinner itself.
        int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
        if (stateId == -1) {
            initDistrictSpinner();
            return;
        }
        try {
            if (HttpPoster.isNetworkAvailable(getActivity())) {
                String url = getString(R.string.service_ip)
                        + "/Blood_Bank/service/bb/districtList";
                DistrictTask task = new DistrictTask(getActivity(),
                        districtSpinner);
                task.execute(url, stateId + "");
            } else {
                Toast.makeText(getActivity(),
                        "No Network Connection Available. Unable to fetch Districts.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to fetch Districts.",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Two paths. When states were fetched before, the saved spinner position is reapplied and
     * districts requested for it. Otherwise StateListTask starts, the flag is set right away
     * rather than on completion, and the message loop is pumped on the calling thread; only after
     * that loop ends is the saved position read and populateDistricts called. In that path the
     * spinner's selection is not set here, so populateDistricts uses whatever item is selected at
     * that moment.
     */
    private void populateStates() {

        if(statesFetched){
            Log.d("mytag", "states already feteched");
            // Position 0 is the placeholder row and also the default when no position was saved;
            // both leave the spinner and districts untouched.
            int statePosition=getActivity().getSharedPreferences("MyPrefs",
                    Context.MODE_PRIVATE).getInt("stateposition", 0);

            if(statePosition!=0){
                stateSpinner.setSelection(statePosition);
                Log.d("mytag", "calling populate District");
                populateDistricts();


            }

        }
        else{
        try {
            if (HttpPoster.isNetworkAvailable(getActivity())) {

                String url = getString(R.string.service_ip)
                        + "/Blood_Bank/service/bb/stateList";

                StateListTask task = new StateListTask(getActivity(), stateSpinner);
                task.execute(url);
                statesFetched=true;

                try
                {

                    Log.d("mytag", "populateState: async task is terminating");

                    // Pumps the message loop until a RuntimeException ends it
                    Looper.loop();
                }
                catch(RuntimeException e)
                {
                    e.printStackTrace();
                }
                int statePosition=getActivity().getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE).getInt("stateposition", 0);

                if(statePosition!=0){

                    Log.d("mytag", "calling populate District");
                    populateDistricts();
                }
                Log.d("mytag", "populateState: async task finished");


            } else {
                statesFetched=false;
                Toast.makeText(getActivity(),
                        "No Network Connection Available. Unable to fetch States.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            statesFetched=false;
            Toast.makeText(getActivity(), "Unable to fetch States.",
                    Toast.LENGTH_SHORT).show();

        }

        }
    }

    /**
     * Reset the list
     */
    final void resetList() {
        // Swaps in a new empty list and adapter rather than clearing the old one; zeroing
        // loadedCount makes the next request start at offset 0, so onResult's start==0 branch then
        // builds the summary.
        noRecordView.setVisibility(View.GONE);
        bloodBanks = new ArrayList<BloodBank>();
        bloodBankAdapter = new BloodBankAdapter(bloodBanks, getActivity(),latitudeText,longitudeText);
        bloodBankList.setAdapter(bloodBankAdapter);
        isLoaded=false;
        totalCount=0;
        loadedCount=0;
        totalRecordView.setVisibility(View.GONE);
        totalRecordView.setText("");
    }

    private void showSearchLayout() {
        searchLayout.setVisibility(View.VISIBLE);
        // Removing the listener first keeps the hide callback from firing when this slide-back
        // animation ends.
        searchLayout.animate().setListener(null).translationY(0);
    }

    @Override
    public void onResult(ArrayList<BloodBank> result, int total, int start) {
        // The saved selection is reread on every result, so a state and district saved by
        // searchByStateDistrict decide the labels below even for coordinate searches.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        selectedDistrictId = prefs.getInt("selectedDistrict", 0);

        selectedStateId = prefs.getInt("selectedState", 0);
        selectedStateName = prefs.getString("selectedStateName", null);
        selectedDistrictName = prefs
                .getString("selectedDistrictName", null);

        try{
            totalCount = total;
            // E.g. a first page of 20 rows out of 57 makes loadedCount 20, and the next request
            // asks from offset 20.
            loadedCount = loadedCount + result.size();

            for (int i = 0; i < result.size(); i++) {
                bloodBanks.add(result.get(i));
            }
            if(start==0){
                bloodBankAdapter = new BloodBankAdapter(bloodBanks, getActivity(),latitudeText,longitudeText);
                bloodBankList.setAdapter(bloodBankAdapter);
                if(loadedCount==0){
                    noRecordView.setVisibility(View.VISIBLE);
                }
                else{
                    noRecordView.setVisibility(View.GONE);

                    // Non-zero saved ids mean a saved state/district search; a -1 district drops
                    // the district name and a -1 state leaves the summary hidden. E.g. district D
                    // in state S gives "Searching For <b>D, S</b>".
                    if (selectedStateId != 0 && selectedDistrictId != 0) {
                        searchText = "Searching For <b>";
                        if (selectedStateId != -1) {
                            searchInfoView.setVisibility(View.GONE);
                            if (selectedDistrictId != -1) {
                                searchText += selectedDistrictName
                                        + ", ";
                            }
                            searchText += selectedStateName;
                            searchInfoView
                                    .setVisibility(View.VISIBLE);
                            isSearching = true;
                        }
                        searchText += "</b>";
                        searchInfoView.setText(Html
                                .fromHtml(searchText));
                        hideSearchLayout();
                    } else if (searchMode == SearchScope.STATE_DISTRICT_BASED) {

                        String selectionText = "Searching For <b>";
                        int stateId = ((StateItem) stateSpinner
                                .getSelectedItem()).getId();
                        int districtId = ((DistrictItem) districtSpinner
                                .getSelectedItem()).getId();
                        if (stateId == -1) {

                            searchInfoView.setVisibility(View.GONE);
                        } else {
                            if (districtId != -1) {
                                selectionText += ((DistrictItem) districtSpinner
                                        .getSelectedItem()).getName()
                                        + ", ";
                            }
                            selectionText += ((StateItem) stateSpinner
                                    .getSelectedItem()).getName();
                            searchInfoView
                                    .setVisibility(View.VISIBLE);
                            isSearching = true;
                        }
                        selectionText += "</b>";
                        searchInfoView.setText(Html
                                .fromHtml(selectionText));
                        hideSearchLayout();

                    }

                }

            }
            else{
                if(bloodBankAdapter!=null) {
                    bloodBankAdapter.notifyDataSetChanged();
                }
            }

            // The suffix again prefers a saved selection, otherwise follows searchMode; e.g. 57
            // results in NEARBY mode give "Total 57 record(s).    (RESULT BASED ON CURRENT
            // LOCATION)".
            if (total > 0) {
                totalRecordView.setVisibility(View.VISIBLE);

                resultScopeText = "";
                if (selectedStateId != 0 && selectedDistrictId != 0) {
                    resultScopeText = "    (RESULT BASED ON SEARCH SELECTION)";
                } else {
                    switch (searchMode) {
                        case LOCAITON:
                            resultScopeText = "    (RESULT BASED ON SEARCHED LOCATION)";
                            break;
                        case STATE_DISTRICT_BASED:
                            resultScopeText = "    (RESULT BASED ON SEARCH SELECTION)";
                            break;
                        case NEARBY:
                            resultScopeText = "    (RESULT BASED ON CURRENT LOCATION)";
                            break;
                    }
                }
                totalRecordView
                        .setText("Total " + total + " record(s)." + resultScopeText);
            } else {
                totalRecordView.setVisibility(View.GONE);
                totalRecordView.setText("");
            }
            isLoaded=true;
            isLoading=false;
            loadingView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles place results in two modes. LOCATION results become the autocomplete suggestions and
     * the dropdown opens if closed. LAT_LONG results start a search: the list is cleared and the
     * panel hidden, then the first place's coordinates become the static coordinates and a
     * LOCAITON search runs; with no places the list stays empty with only the summary shown. A
     * failure shows a toast only.
     */
    @Override
    public void onPlacesFound(boolean success, ArrayList<Place> places,
                              LocationType type) {

        if (success) {
            if (type == LocationType.LOCATION) {
                ArrayAdapter<Place> adapter = new ArrayAdapter<Place>(
                        getActivity(), R.layout.spinner_item,
                        places);
                locationInput.setAdapter(adapter);

                if (!locationInput.isPopupShowing()) {
                    locationInput.showDropDown();
                }

            } else if (type == LocationType.LAT_LONG) {
                resetList();
                hideSearchLayout();
                isSearching = true;
                searchInfoView.setVisibility(View.VISIBLE);

                searchInfoView.setText(Html.fromHtml("Searching for "
                        + "<b>" + locationInput.getText().toString() + "</b>"));
                if (places.size() > 0) {
                    Place place = places.get(0);
                    double currentLatitude = place.getLatitude();
                    double currentLongitude = place.getLongitude();
                    latitudeText=String.valueOf(currentLatitude);
                    longitudeText=String.valueOf(currentLongitude );
                    searchMode = SearchScope.LOCAITON;
                    searchByCoordinates(currentLatitude,
                            currentLongitude);
                }

            }
        } else {
            Toast.makeText(getActivity(),
                    "Error in getting Location from Server", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes all six keys searchByStateDistrict writes, so onResult and restoreSelection see 0
     * ids again; then clears the summary and list, resets both spinners to placeholders and starts
     * a fresh GPS search.
     */
    public void clearSelection() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("selectedDistrict").apply();
        editor.remove("selectedState").apply();
        editor.remove("selectedStateName").apply();
        editor.remove("selectedDistrictName").apply();
        editor.remove("districtposition").apply();
        editor.remove("stateposition").apply();
        selectedStateId = 0;
        selectedDistrictId = 0;


        if (searchInfoView != null) {
            searchInfoView.setVisibility(View.GONE);
            searchInfoView.setText("");
        }
        isSearching=false;
        resetList();
        hideSearchLayout();
        initState();
        initDistrictSpinner();
        fetchCurrentLocation();
    }

    /**
     * Reruns the saved search only when both saved ids are non-zero; missing keys read as 0, so
     * nothing happens without a saved selection.
     */
    public void restoreSelection() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        selectedDistrictId = prefs.getInt("selectedDistrict", 0);

        selectedStateId = prefs.getInt("selectedState", 0);
        selectedDistrictName = prefs
                .getString("selectedDistrictName", null);
        selectedStateName = prefs.getString("selectedStateName", null);
        System.out.println("select district id is"+selectedDistrictId);
        System.out.println("select state id is"+selectedStateId);
        System.out.println("select district name is"+selectedDistrictName);
        System.out.println("select state name is"+selectedStateName);
        if(selectedStateId!=0 && selectedDistrictId!=0){
            resetList();
            searchBySavedSelection();
        }
    }


    /**
     * Hides the summary, slides the panel back into view and loads or reapplies the state list.
     */
    public void showSearch() {
        searchInfoView.setVisibility(View.GONE);
        showSearchLayout();
        populateStates();
    }

    /**
     * Runs after onCreateView, so the views and toolbar bound there exist. Restores each value
     * onSaveInstanceState wrote, rebuilding the list and adapter from the saved Parcelables, and
     * marks restoredFromState. Search mode and coordinates are not in the Bundle; they persist
     * only as static fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        if (savedInstanceState != null) {

            bloodBanks = savedInstanceState.getParcelableArrayList("bbList");
            bloodBankAdapter = new BloodBankAdapter(bloodBanks, getActivity(),latitudeText,longitudeText);
            bloodBankList.setAdapter(bloodBankAdapter);
            bloodBankAdapter.notifyDataSetChanged();
            noRecordView.setText(savedInstanceState.getCharSequence("noRecordBBText"));
            // An empty restored list shows the no-record message with its saved text.
            if(bloodBanks.size()==0){
                noRecordView.setVisibility(View.VISIBLE);
            }
            else{
                noRecordView.setVisibility(View.GONE);
            }
            // The layout manager's saved state carries the scroll position of the restored rows.
            layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("bb_layout_manager"));
            totalCount=savedInstanceState.getInt("totalBBCount");
            totalRecordView.setVisibility(savedInstanceState.getBoolean("totalRecordBB_v") ? View.VISIBLE : View.GONE);
            totalRecordView.setText(savedInstanceState.getCharSequence("totalRecordBB"));
            isLoading=savedInstanceState.getBoolean("bbLoading");
            isLoaded= savedInstanceState.getBoolean("isBBLoaded");
            loadedCount=savedInstanceState.getInt("bbLoadedCount");
            toolbar.setSubtitle(savedInstanceState.getString("loc", ""));
            latitudeView.setText(savedInstanceState.getString("currentLat","-"));
            longitudeView.setText(savedInstanceState.getString("currentLong","-"));
            searchLayout.setVisibility(savedInstanceState.getBoolean("searchView")?View.VISIBLE:View.GONE);
            searchInfoView.setVisibility(savedInstanceState.getBoolean("searchText_v")? View.VISIBLE : View.GONE);
            searchInfoView.setText(savedInstanceState.getCharSequence("searchText"));
            ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState, stateSpinner, R.id.state);
            ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState, districtSpinner, R.id.dist);
            stateRequested = savedInstanceState.getBoolean("isStateCalledOnce");
            statesFetched=savedInstanceState.getBoolean("isStateFetched");
            isSearching=savedInstanceState.getBoolean("isSearching");
            restoredFromState = true;
            }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The toolbar is looked up on the activity after bindViews; the GPS search runs only on a
     * first creation, since a recreated fragment restores its list from the Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.nearby_main_layout, container, false);
        bindViews(view, savedInstanceState);

        toolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);
        if (savedInstanceState == null) {
            fetchCurrentLocation();
        }

        return view;
    }

    @Override
    public void onPause() {
        // The tracker exists only after fetchCurrentLocation has run at least once.
        if (locationTracker != null) {
            locationTracker.stopUsingGps();
        }
        searchLayout.clearAnimation();
        super.onPause();
    }

    /**
     * The keys here mirror those read back in onActivityCreated. The whole result list is stored
     * as Parcelables.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("bbList", bloodBanks);
        outState.putParcelable("bb_layout_manager", layoutManager.onSaveInstanceState());
        outState.putCharSequence("noRecordBBText", noRecordView.getText());
        outState.putInt("totalBBCount", totalCount);
        outState.putBoolean("isBBLoaded", isLoaded);
        outState.putBoolean("bbLoading", isLoading);
        outState.putInt("bbLoadedCount", loadedCount);
        // toString needs a subtitle to be set; fetchCurrentLocation sets one on both of its
        // branches.
        outState.putString("loc", toolbar.getSubtitle().toString());
        outState.putBoolean("totalRecordBB_v", totalRecordView.getVisibility() == View.VISIBLE);
        outState.putBoolean("searchView", searchLayout.getVisibility() == View.VISIBLE);
        outState.putCharSequence("totalRecordBB", totalRecordView.getText());
        outState.putBoolean("searchText_v", searchInfoView.getVisibility() == View.VISIBLE);
        outState.putCharSequence("searchText", searchInfoView.getText());
        outState.putString("currentLat",latitudeView.getText().toString());
        outState.putString("currentLong",longitudeView.getText().toString());
        outState.putBoolean("isStateCalledOnce", stateRequested);
        outState.putBoolean("isStateFetched",statesFetched);
        outState.putBoolean("isSearching", isSearching);
        // Spinner state is saved through UiHelper under the view ids and read back through
        // ViewUtils.restoreSpinnerState with the same ids.
        UiHelper.saveSpinnerState(outState, stateSpinner, R.id.state);
        UiHelper.saveSpinnerState(outState, districtSpinner, R.id.dist);
    }
}
