/*
 * Shows a paged list of blood bank camps found either around a coordinate pair or for a state and
 * district picked from two spinners. A search first calls resetList and then starts
 * NearbyCampsTask or StateCampsTask, passing loadedCount as the start offset. Pages come back
 * through onCampsLoaded, which appends them to bloodBanks, builds the adapter on the first page
 * and sets the labels. The static lat, lng and searchMode fields are shared by every search path.
 * The last state and district search is kept in the "MyPrefs" preferences. View state is saved in
 * onSaveInstanceState and read back in onActivityCreated, which needs the views that onCreateView
 * bound.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;
import in.cdac.mhealth.m_raktkosh.location.AddressLookupTask;
import in.cdac.mhealth.m_raktkosh.location.GpsTracker;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceResultListener;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictItem;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictTask;
import in.cdac.mhealth.m_raktkosh.lookup.StateItem;
import in.cdac.mhealth.m_raktkosh.lookup.StateListTask;
import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;

import java.util.ArrayList;

/**
 * Lists blood donation camps either near a coordinate pair or for a chosen state and district.
 * Results arrive a page at a time through onCampsLoaded, and place suggestions or geocoded points
 * arrive through onPlacesFound.
 */
public class BloodBankFragment extends Fragment implements CampListener, PlaceResultListener {

    /**
     * Static, and replaced with a new FailingHandler each time setupViews runs, so it always
     * refers to the fragment whose views were bound last.
     */
    public static Handler mainHandler;
    private Toolbar toolbar;
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter<CampAdapter.ViewHolder> adapter;
    /**
     * Set true by onCampsLoaded after every page and set back to false by resetList.
     */
    boolean isLoaded = false;
    /**
     * Holds the total argument of the latest onCampsLoaded call, which is the count the server
     * reports, not the size of bloodBanks.
     */
    int totalCount = 0; //total number of bloodBanks fetched
    /**
     * Sent as the start offset of the next camp request; resetList sets it to 0 so the next
     * request asks for the first page.
     */
    int loadedCount = 0; //number of bloodBanks loaded till now
    /**
     * Set true when a camp request starts and set false again in onCampsLoaded.
     */
    boolean isLoading = false;
    boolean isSearching = false;
    /**
     * Backs the current CampAdapter; resetList swaps in a new list and a new adapter rather than
     * clearing this one.
     */
    private ArrayList<BloodBank> bloodBanks = new ArrayList<>();
    AutoCompleteTextView locationInput;

    PlaceAutocompleteTask locationTask = null;

    private RelativeLayout waitImage;
    private TextView noRecordText;
    private TextView totalRecordText;
    private TextView latText;
    private TextView longText;
    boolean restored = false;
    String searchLabel = null;
    GpsTracker locationHelper;
    String resultNote;
    /**
     * Stops populateStates from requesting the state list twice; it is set back to false when the
     * request cannot be made, so a later call tries again.
     */
    private boolean statesFetched = false;
    boolean stateCalledOnce = false;
    View searchLayout;
    TextView searchText;

    /**
     * Spinner positions stored under "stateposition" and "districtposition" so that populateStates
     * can reselect the saved state.
     */
    int statePosition;
    int districtPosition;
    // SharedPrefecnces
    SharedPreferences prefs;
    /**
     * Copies of the ids saved in preferences; 0 is the getInt default and means no saved search,
     * while -1 is the id of the "Select ..." placeholder item.
     */
    int selectedDistrictId, selectedStateId;
    String selectedDistrictName, selectedStateName;
    /**
     * "-" marks an unknown coordinate; searchByCoordinates turns it into 0, which
     * loadByCoordinates treats as no location.
     */
    static String lat = "-";
    static String lng = "-";
    /**
     * Records which kind of search produced the list, and onCampsLoaded uses it to choose the
     * result note.
     */
    static ViewUtils.SearchScope searchMode = ViewUtils.SearchScope.NEARBY;
    private Spinner stateSpinner;
    private Spinner districtSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.camp_main_layout, container, false);
        // The views are bound first because fetchCurrentLocation writes to them, and it also needs
        // the toolbar looked up on the next line.
        setupViews(returnView, savedInstanceState);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);
         // On a recreate the list is restored from the bundle in onActivityCreated instead of
         // being fetched again.
         if (savedInstanceState==null) {
             fetchCurrentLocation();
         }

        return returnView;
    }

    private void setupViews(View view, Bundle savedInstanceState) {

        //setup the list view
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.bbList);
        recyclerView.setLayoutManager(layoutManager);
        setupScrollListener();

        waitImage = (RelativeLayout) view.findViewById(R.id.wait_image_bb);

        noRecordText = (TextView) view.findViewById(R.id.no_record_bb);
        totalRecordText = (TextView) view.findViewById(R.id.bb_tot_record);
        latText = (TextView) view.findViewById(R.id.bb_lat);
        longText = (TextView) view.findViewById(R.id.bb_long);

        // setup the search box

        stateSpinner = (Spinner) view.findViewById(R.id.state);
        districtSpinner = (Spinner) view.findViewById(R.id.dist);

        locationInput = (AutoCompleteTextView) view.findViewById(R.id.loc);
        // Suggestions are requested after a single typed character.
        locationInput.setThreshold(1);
        locationInput.setOnItemClickListener(new SuggestionClickListener(this));

        searchLayout = view.findViewById(R.id.search_layout_1);
        searchText = (TextView) view.findViewById(R.id.search_text);


        // The placeholder items are only loaded on a fresh start; after a recreate,
        // onActivityCreated restores both spinners from the bundle.
        if (savedInstanceState == null) {
            initState();
            initDistrict();
        }

        stateSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        stateSpinner.setOnTouchListener(new FocusTouchListener(this));
        locationInput.setOnTouchListener(new ClearButtonTouchListener(this));
        locationInput.addTextChangedListener(new SearchTextWatcher(this));

        view.findViewById(R.id.btnSearch).setOnClickListener(new ResetClickListener(this));
        view.findViewById(R.id.btnSearchNearBy).setOnClickListener(new ClearAndSearchClickListener(this));
        view.findViewById(R.id.btnHide).setOnClickListener(new ShowCancelClickListener(this));
        mainHandler = new FailingHandler(this);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_layout);
        UiHelper.setupLayout(getActivity(), layout);
    }

    private void setupScrollListener() {

        recyclerView.addOnScrollListener(new PaginationScrollListener(this));

    }


   /**
    * Takes a single reading from GpsTracker, stores it in the static lat and lng fields, shows it,
    * and starts a nearby search from the first page.
    */
   void fetchCurrentLocation() {
        locationHelper = new GpsTracker(getActivity());
        isSearching=false;
        // When no location can be read, the subtitle and the empty-list label both show the
        // loc_not_available string and no request is sent.
        if (locationHelper.canGetLocation()) {
            toolbar.setSubtitle("Getting Location...");
            double latitude = locationHelper.getLatitude();
            double longitude = locationHelper.getLongitude();
            lat = String.valueOf(latitude);
            lng = String.valueOf(longitude);
            latText.setText(lat);
            longText.setText(lng);
            searchByCoordinates();
            searchMode = ViewUtils.SearchScope.NEARBY;
            ViewUtils.setToolbarSubtitle(getActivity(), "Lat : " + latitude + " " + "Long : " + longitude);
            // The Location object from the tracker is handed to AddressLookupTask, which runs
            // apart from the camp request.
            new AddressLookupTask(getActivity()).execute(locationHelper.getLocation());
        } else {
            toolbar.setSubtitle(getString(R.string.loc_not_available));
            noRecordText.setText(getString(R.string.loc_not_available));
            noRecordText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the static strings into numbers. A "-" value or a parse failure leaves 0, so for
     * example lat "-" gives loadByCoordinates(0, 0) and the "No Location Information Found."
     * message.
     */
    void searchByCoordinates() {
        double lat1 = 0;
        double lng1 = 0;
        try {
            if (!lat.equals("-") && !lng.equals("-")) {
                lat1 = Double.parseDouble(lat);
                lng1 = Double.parseDouble(lng);
            }
        } catch (Exception e) {
        }
        loadByCoordinates(lat1, lng1);
    }

    private void loadByCoordinates(double lat, double lng) {
        // A value of exactly 0 in either coordinate counts as missing, so the list is cleared and
        // no request is sent.
        if (lat != 0 && lng != 0) {

            if (!HttpPoster.isNetworkAvailable(getActivity())) {
                noRecordText.setText("No Network Connection");
                noRecordText.setVisibility(View.VISIBLE);
            } else {
                // The text is set now but kept hidden; onCampsLoaded only changes its visibility,
                // so this is the text shown when the first page comes back empty.
                noRecordText.setText("No Record Found");
                noRecordText.setVisibility(View.GONE);
                isLoading = true;
                waitImage.setVisibility(View.VISIBLE);
                // The coordinates and the offset are sent as strings, in the order latitude,
                // longitude, offset.
                new NearbyCampsTask(getActivity(), this).execute(String.valueOf(lat), String.valueOf(lng), String.valueOf(loadedCount));
            }
        } else {
            resetList();
            noRecordText.setText("No Location Information Found.");
            noRecordText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the selected spinner items and starts StateCampsTask from offset loadedCount, then
     * saves the selection to preferences for onCampsLoaded and restoreSavedSelection.
     */
    void searchByState() {
        searchMode = ViewUtils.SearchScope.STATE_DISTRICT_BASED;
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordText.setText("No Network Connection");
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordText.setText("No Record Found");
            noRecordText.setVisibility(View.GONE);
            isLoading = true;
            waitImage.setVisibility(View.VISIBLE);
            AsyncTask<String, Void, String> task = new StateCampsTask(getActivity(), this);
            // The casts need the spinner adapters to hold StateItem and DistrictItem objects, as
            // initState, initDistrict and the lookup tasks supply; a placeholder gives an id of
            // -1.
            int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
            int districtId = ((DistrictItem) districtSpinner.getSelectedItem()).getId();
            statePosition = stateSpinner.getSelectedItemPosition();
            districtPosition = districtSpinner.getSelectedItemPosition();
            System.out.println("stae postion is" + statePosition);
            String district = ((DistrictItem) districtSpinner.getSelectedItem()).getName();
            String state = ((StateItem) stateSpinner.getSelectedItem()).getName();
            task.execute(String.valueOf(stateId), String.valueOf(districtId), String.valueOf(loadedCount));

            // The ids, names and positions go into "MyPrefs" through commit. onCampsLoaded reads
            // these keys to build the "Searching For" label.
            prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("selectedDistrict", districtId);
            editor.putInt("selectedState", stateId);
            editor.putString("selectedDistrictName", district);
            editor.putString("selectedStateName", state);
            editor.putInt("stateposition",statePosition );
            editor.putInt("districtposition",districtPosition);
            editor.commit();
        }
    }

    /**
     * Empties the list by giving a new list and a new adapter to the RecyclerView; the adapter
     * gets the current static lat and lng.
     */
    void resetList() {
        //set no Record Label to GONE
        noRecordText.setVisibility(View.GONE);
        //reset all bloodBank variables to initial value and update adapter
        bloodBanks = new ArrayList<>();
        adapter = new CampAdapter(bloodBanks, getActivity(), lat, lng);
        recyclerView.setAdapter(adapter);
        isLoaded = false;
        totalCount = 0;
        loadedCount = 0;
        //Set Total Record Label to GONE and reset it to ""
        totalRecordText.setVisibility(View.GONE);
        totalRecordText.setText("");
    }

    @Override
    public void onPause() {
        // Stops GPS updates while the fragment is paused, and clearAnimation stops any running
        // slide of the search panel.
        if (locationHelper != null) locationHelper.stopUsingGps();
        searchLayout.clearAnimation();
        super.onPause();
    }


    @Override
    public void onPlacesFound(boolean isValidResponse, ArrayList<Place> result, ViewUtils.LocationType type) {
        if (isValidResponse) {
            if (type == ViewUtils.LocationType.LOCATION) {
                ArrayAdapter<Place> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, result);
                locationInput.setAdapter(adapter);
                if (!locationInput.isPopupShowing()) {
                    locationInput.showDropDown();
                }
            } else if (type == ViewUtils.LocationType.LAT_LONG) {
                // The list is reset before loading, so loadByCoordinates sends offset 0.
                resetList();
                hideSearchView();
                isSearching=true;
                searchText.setVisibility(View.VISIBLE);
                // The typed text is placed inside bold HTML markup, and Html.fromHtml then renders
                // it as styled text.
                searchText.setText(Html.fromHtml("Searching for <b>" + locationInput.getText().toString() + "</b>"));
                // Only the first place is used; an empty result leaves the list cleared and sends
                // no request.
                if (result.size() > 0) {
                    double lat = result.get(0).getLatitude();
                    double lng = result.get(0).getLongitude();
                    BloodBankFragment.lat = String.valueOf(lat);
                    BloodBankFragment.lng = String.valueOf(lng);
                    searchMode = ViewUtils.SearchScope.LOCAITON;
                    loadByCoordinates(lat, lng);
                }
            }
        } else {
            Toast.makeText(getActivity(), "Error in getting Location from Server", Toast.LENGTH_SHORT).show();
        }
    }

    void hideSearchView() {
        // Slides the panel up by its own height, and the listener runs when the animation ends.
        searchLayout.animate().translationY(-searchLayout.getHeight()).setListener(new HideOnAnimationEndListener(this));
    }

    private void showSearchView() {
        searchLayout.setVisibility(View.VISIBLE);
        // The listener is removed first because the one set in hideSearchView stays on the view's
        // animator and would otherwise run again when this animation ends.
        searchLayout.animate().setListener(null).translationY(0);
    }

    /**
     * Loads only the placeholder with id -1 and clears statesFetched, so the next populateStates
     * call requests the list again.
     */
    private void initState() {
        statesFetched = false;
        ArrayList<StateItem> items = new ArrayList<>();
        StateItem item = new StateItem(-1, "Select State");
        items.add(item);
        UiHelper.populateSpinner(getActivity(), items, stateSpinner, R.layout.spinner_item);
    }

    private void populateStates() {

        // When the list is already loaded, it reselects the saved position and loads its
        // districts. A saved position of 0 is the placeholder or no saved value, so nothing is
        // reselected.
        if (statesFetched) {
            Log.d("mytag", "states already feteched");
            SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            int statepostion = prefs.getInt("stateposition", 0);
            if (statepostion!= 0) {
                stateSpinner.setSelection(statepostion);
                Log.d("mytag", "calling populate District");
                populateDistricts();
            }
            return;
        }


        try {

            if (HttpPoster.isNetworkAvailable(getActivity())) {
                String url = getString(R.string.service_ip) + "/Blood_Bank/service/bb/stateList";
                // StateListTask fills stateSpinner itself; this method only starts it and marks
                // the list as fetched.
                StateListTask stateListTask = new StateListTask(getActivity(), stateSpinner);
                stateListTask.execute(url);
                statesFetched = true;

                try {
                    Log.d("mytag", "populateState: async task is terminating");
                    Looper.loop(); //Loop in the message queue

                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // A nonzero saved position also triggers a district load for the state now
                // selected in the spinner.
                int statePos = sharedPreferences.getInt("stateposition", 0);
                if (statePos!= 0) {
                    Log.d("mytag", "calling populate District");
                    populateDistricts();
                }
                Log.d("mytag", "populateState: async task finished");
            } else {
                statesFetched = false;
                Toast.makeText(getActivity(), "No Network Connection Available. Unable to fetch States.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            statesFetched = false;
            Toast.makeText(getActivity(), "Unable to fetch States.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads only the placeholder district with id -1, the value searchByState and onCampsLoaded
     * use to mean that no district was picked.
     */
    void initDistrict() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        DistrictItem item = new DistrictItem(-1, "Select District");
        items.add(item);
        UiHelper.populateSpinner(getActivity(), items, districtSpinner, R.layout.spinner_item);
    }

    public void populateDistricts() {
        int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
        // The placeholder state gives the placeholder district and sends no request.
        if (stateId == -1) {
            initDistrict();
            return;
        }
        try {
            if (HttpPoster.isNetworkAvailable(getActivity())) {
                String url = getString(R.string.service_ip) + "/Blood_Bank/service/bb/districtList";
                // DistrictTask gets the state id as its second parameter and fills districtSpinner
                // itself.
                DistrictTask districtTask = new DistrictTask(getActivity(), districtSpinner);
                districtTask.execute(url, String.valueOf(stateId));
            } else {
                Toast.makeText(getActivity(), "No Network Connection Available. Unable to fetch Districts.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to fetch Districts.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCampsLoaded(ArrayList<BloodBank> newCamps, int total, int startIndex) {

        // The saved search is read again from preferences on every page. When both ids are
        // nonzero, that saved search decides the label and the note, whatever searchMode says.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        selectedDistrictId = sharedPreferences.getInt("selectedDistrict", 0);
        selectedStateId =sharedPreferences.getInt("selectedState", 0);
        selectedStateName = sharedPreferences.getString("selectedStateName", null);
        selectedDistrictName = sharedPreferences.getString("selectedDistrictName", null);

        try {
            totalCount = total;
            // For example, a first page of 10 camps with total 25 leaves loadedCount at 10 and
            // totalCount at 25, and the next request starts at offset 10.
            loadedCount += newCamps.size();

            for (int index = 0; index < newCamps.size(); index++) {
                bloodBanks.add(newCamps.get(index));
            }
            // Start index 0 marks a first page, which gets a new adapter; later pages were already
            // added to the same list, so the else branch only calls notifyDataSetChanged.
            if (startIndex == 0) {
                adapter = new CampAdapter(bloodBanks, getActivity(), lat, lng);
                recyclerView.setAdapter(adapter);

                // loadedCount can only be 0 here if the first page was empty, so the "No Record
                // Found" text set earlier is shown.
                if (loadedCount == 0) {
                    noRecordText.setVisibility(View.VISIBLE);
                } else {
                    noRecordText.setVisibility(View.GONE);

                    if ((selectedStateId != 0) && (selectedDistrictId != 0)) {

                            searchLabel = "Searching For <b>";

                            // A saved state id of -1 leaves the label with no place name. A
                            // district id of -1 gives only the state name; otherwise the label
                            // reads "District, State" in bold.
                            if (selectedStateId != -1) {
                                searchText.setVisibility(View.GONE);
                                if (selectedDistrictId != -1) {
                                    searchLabel += selectedDistrictName + ", ";
                                }
                                searchLabel += selectedStateName;

                                searchText.setVisibility(View.VISIBLE);
                                isSearching = true;
                            }

                            searchLabel += "</b>";
                            searchText.setText(Html.fromHtml(searchLabel));
                            hideSearchView();  //Hide the search (state +dist) layout after a search is performed


                        } else {
                            //No search based result, result may be displayed based on either location or current lat/lng
                            if (searchMode == ViewUtils.SearchScope.STATE_DISTRICT_BASED) {

                                int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
                                int districtId = ((DistrictItem) districtSpinner.getSelectedItem()).getId();

                                String label = "Searching For <b>";

                                if (stateId == -1) {
                                    searchText.setVisibility(View.GONE);

                                } else {
                                    if (districtId != -1) {
                                        label += ((DistrictItem) districtSpinner.getSelectedItem()).getName() + ", ";
                                    }
                                    label += ((StateItem) stateSpinner.getSelectedItem()).getName();
                                    searchText.setVisibility(View.VISIBLE);
                                    isSearching = true;
                                }


                                label += "</b>";
                                searchText.setText(Html.fromHtml(label));
                                hideSearchView();  //Hide the search (state +dist) layout after a search is performed
                            }

                        }

                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // For example, total 25 with a saved selection gives "Total 25 record(s).    (RESULT
            // BASED ON SEARCH SELECTION)".
            if (total > 0) {
                totalRecordText.setVisibility(View.VISIBLE);

                 resultNote ="";
                //Result note is displayed below total records found...
                if ((selectedStateId != 0) && (selectedDistrictId != 0) ) {

                    resultNote = "    (RESULT BASED ON SEARCH SELECTION)";
                }
                else
                {

                    switch (searchMode){
                        case NEARBY:
                            resultNote="    (RESULT BASED ON CURRENT LOCATION)";
                            break;
                        case LOCAITON:
                            resultNote="    (RESULT BASED ON SEARCHED LOCATION)";
                            break;
                        case STATE_DISTRICT_BASED:
                            resultNote="    (RESULT BASED ON SEARCH SELECTION)";
                            break;
                    }
                }

                totalRecordText.setText("Total " + total + " record(s)."+resultNote);
            } else {
                totalRecordText.setVisibility(View.GONE);
                totalRecordText.setText("");
            }

            // Clears the loading state and hides the progress view once the page is shown.
            isLoaded = true;
            isLoading = false;
            waitImage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views already exist. Every key read here is one written
        // in onSaveInstanceState, and the static lat and lng are not in the bundle.
        if (savedInstanceState != null) {
            bloodBanks = savedInstanceState.getParcelableArrayList("bbList");
            adapter = new CampAdapter(bloodBanks, getActivity(), lat, lng);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            noRecordText.setText(savedInstanceState.getCharSequence("noRecordBBText"));
            if (bloodBanks.size() == 0)
                noRecordText.setVisibility(View.VISIBLE);
            else noRecordText.setVisibility(View.GONE);
            layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("bb_layout_manager"));
            totalCount = savedInstanceState.getInt("totalBBCount");
            totalRecordText.setVisibility(savedInstanceState.getBoolean("totalRecordBB_v") ? View.VISIBLE : View.GONE);
            totalRecordText.setText(savedInstanceState.getCharSequence("totalRecordBB"));
            isLoading = savedInstanceState.getBoolean("bbLoading");
            isLoaded = savedInstanceState.getBoolean("isBBLoaded");
            loadedCount = savedInstanceState.getInt("bbLoadedCount");
            toolbar.setSubtitle(savedInstanceState.getString("loc", ""));
            latText.setText(savedInstanceState.getString("currentLat", "-"));
            longText.setText(savedInstanceState.getString("currentLong", "-"));
            searchLayout.setVisibility(savedInstanceState.getBoolean("searchView") ? View.VISIBLE : View.GONE);
            searchText.setVisibility(savedInstanceState.getBoolean("searchText_v") ? View.VISIBLE : View.GONE);
            searchText.setText(savedInstanceState.getCharSequence("searchText"));
             ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState, stateSpinner, R.id.state);
             ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState, districtSpinner, R.id.dist);
            // statesFetched is restored so that populateStates does not request the state list
            // again after a rotation.
            stateCalledOnce = savedInstanceState.getBoolean("isStateCalledOnce");
            statesFetched = savedInstanceState.getBoolean("isStateFetched");
            isSearching = savedInstanceState.getBoolean("isSearching");
            restored = true;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("bbList", bloodBanks);
        outState.putParcelable("bb_layout_manager", layoutManager.onSaveInstanceState());
        outState.putCharSequence("noRecordBBText", noRecordText.getText());
        outState.putInt("totalBBCount", totalCount);
        outState.putBoolean("isBBLoaded", isLoaded);
        outState.putBoolean("bbLoading", isLoading);
        outState.putInt("bbLoadedCount", loadedCount);
        outState.putString("loc", toolbar.getSubtitle().toString());
        outState.putBoolean("totalRecordBB_v", totalRecordText.getVisibility() == View.VISIBLE);
        outState.putBoolean("searchView", searchLayout.getVisibility() == View.VISIBLE);
        outState.putCharSequence("totalRecordBB", totalRecordText.getText());
        outState.putBoolean("searchText_v", searchText.getVisibility() == View.VISIBLE);
        outState.putCharSequence("searchText", searchText.getText());
        outState.putString("currentLat", latText.getText().toString());
        outState.putString("currentLong", longText.getText().toString());
        outState.putBoolean("isStateCalledOnce", stateCalledOnce);
        outState.putBoolean("isStateFetched", statesFetched);
        outState.putBoolean("isSearching", isSearching);
        UiHelper.saveSpinnerState(outState, stateSpinner, R.id.state);
        UiHelper.saveSpinnerState(outState, districtSpinner, R.id.dist);

    }

  /**
   * Public entry point: when preferences hold a saved state and district (both nonzero), it clears
   * the list and requests that search again from the first page.
   */
  public void restoreSavedSelection() {

      SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
      selectedDistrictId = sharedPreferences.getInt("selectedDistrict", 0);
      selectedStateId =sharedPreferences.getInt("selectedState", 0);
      System.out.println("select district id in camp is" + selectedDistrictId);
      System.out.println("select state id in camp is" + selectedStateId);
      selectedDistrictName = sharedPreferences.getString("selectedDistrictName", null);
      selectedStateName = sharedPreferences.getString("selectedStateName", null);

      if (selectedStateId != 0 && selectedDistrictId != 0) {
          resetList();       // Thse 2 are just to set different parameter when the search is completed for perticular state
          reloadSavedSearch();

            }
      }

    /**
     * Uses the ids read by restoreSavedSelection, and offset loadedCount, which resetList has just
     * set to 0.
     */
    private void reloadSavedSearch()
    {
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordText.setText("No Network Connection");
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordText.setText("No Record Found");
            noRecordText.setVisibility(View.GONE);
            waitImage.setVisibility(View.VISIBLE);
            AsyncTask<String, Void, String> task = new StateCampsTask(getActivity(), this);
            task.execute(String.valueOf(selectedStateId), String.valueOf(selectedDistrictId), String.valueOf(loadedCount));
        }
    }
    /**
     * Removes all six saved-search keys. apply updates the in-memory preferences at once, so the
     * next onCampsLoaded no longer sees a saved search. It then resets the list and spinners and
     * starts a GPS search again.
     */
    public void clearSavedSearch() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("selectedDistrict").apply();
        sharedPreferences.edit().remove("selectedState").apply();
        sharedPreferences.edit().remove("selectedStateName").apply();
        sharedPreferences.edit().remove("selectedDistrictName").apply();
        sharedPreferences.edit().remove("districtposition").apply();
        sharedPreferences.edit().remove("stateposition").apply();

        selectedStateId = 0;
        selectedDistrictId = 0;

        if (searchText != null) {
            searchText.setVisibility(View.GONE);
            searchText.setText("");
        }
        isSearching = false;
        resetList();          // removing the list of same state
        // The search panel slides away and the spinners go back to their placeholders before the
        // nearby search starts.
        hideSearchView();
        initState();
        initDistrict();
        fetchCurrentLocation();
    }

    /**
     * Shows the search panel and loads the states; populateStates returns early if they were
     * already fetched.
     */
    public void startStateSearch() {
        searchText.setVisibility(View.GONE);
        showSearchView();
        populateStates();
    }

}
