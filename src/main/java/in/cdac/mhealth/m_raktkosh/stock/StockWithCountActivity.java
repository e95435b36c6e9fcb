/*
 * Searches blood banks for stock of a chosen blood group and component and shows the results as a
 * paged list with a record count. A search runs either by coordinates (device GPS, a place picked
 * from the autocomplete box, or coordinates stored in the local database) or by the state and
 * district picked in the spinners. Lookup tasks fill the group and component spinners and report
 * back through onResult; once two lookups have succeeded, a coordinate search starts on its own.
 * Each page of results arrives in onStockChanged, which appends it to one shared list, advances
 * the paging offset and builds the "Searching for" label. The state/district selection is kept in
 * the "MyPrefs" SharedPreferences until resetSearch removes it, and screen state goes through the
 * Bundle on recreation.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;
import in.cdac.mhealth.m_raktkosh.lookup.ComponentItem;
import in.cdac.mhealth.m_raktkosh.lookup.ComponentTask;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictItem;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictTask;
import in.cdac.mhealth.m_raktkosh.lookup.GroupItem;
import in.cdac.mhealth.m_raktkosh.lookup.GroupTask;
import in.cdac.mhealth.m_raktkosh.lookup.LookupCallback;
import in.cdac.mhealth.m_raktkosh.lookup.StateItem;
import in.cdac.mhealth.m_raktkosh.lookup.StateListTask;
import in.cdac.mhealth.m_raktkosh.location.GpsTracker;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceResultListener;
import in.cdac.mhealth.m_raktkosh.services.StockDatabaseHelper;

/**
 * Acts as the callback target for three flows: stock results (onStockChanged), place lookups
 * (onPlacesFound) and spinner lookups (onResult).
 */
public class StockWithCountActivity extends Fragment implements StockCallback,
        PlaceResultListener, LookupCallback {

    GpsTracker locationHelper;
    /**
     * Static, so the last known coordinates are shared by every instance of this fragment in the
     * process. "-" marks "no location yet", which searchByBloodGroup checks before parsing.
     */
    static String lastLatitude = "-", lastLongitude = "-";
    String searchMessage = null;
    RecyclerView bloodBankList;
    private RecyclerView.Adapter<StockAdapter.StockViewHolder> adapter;
    private RelativeLayout loadingLayout;
    private TextView noRecordText;
    private TextView totalRecordText, latitudeText, longitudeText;
    private Spinner stateSpinner;
    private Spinner districtSpinner, bloodGroupSpinner, bloodComponentSpinner;
    AutoCompleteTextView locationInput;
    /**
     * Filled by loadSavedSearch from the local database, or blanked when a reset was requested;
     * when not empty these override the GPS or place coordinates.
     */
    private String savedLatitude, savedLongitude;
    /**
     * Spinner positions of the last state/district search; they are also written to preferences so
     * loadStates can restore the state selection.
     */
    int statePosition, districtPosition;
    int savedStateId, savedDistrictId;
    String savedStateName, savedDistrictName;
    View searchLayout;
    TextView searchText;
    // 1 when the saved location must be ignored by the next search
    private int resetRequested = 0;
    /**
     * isBloodDetailsLoading becomes true only after both group and component lookups succeed.
     * While it is true, loadBloodDetails does nothing, so the lookups are not fetched twice.
     */
    private boolean isStateFetched = false, isBloodDetailsLoading = false;
    SharedPreferences prefs;
    /**
     * Number of lookups that reported success; reaching exactly 2 triggers the first search.
     */
    private int bloodDetailCount = 0;
    boolean isSearching = false;
    private ArrayList<BloodBank> bloodBanks = new ArrayList<>();
    /**
     * loadedBloodBankCount is sent as the start offset of the next page request.
     * totalBloodBankCount is the total the server reported for the current search.
     */
    int totalBloodBankCount = 0, loadedBloodBankCount = 0;
    /**
     * Static like the coordinates; onStockChanged reads it to choose the result label and suffix.
     */
    static ViewUtils.SearchScope searchMode = ViewUtils.SearchScope.NEARBY;
    static boolean searchReady = false, componentTouched = false;
    PlaceAutocompleteTask locationTask = null;
    String resultSuffix;
    LinearLayoutManager layoutManager;
    boolean isBloodBanksLoaded = false,
            isLoading = false,
            stateCalledOnce = false,
            isStateRestored = false;

    /**
     * Picks the coordinates for the next search. After requestReset the saved values are blanked
     * once and the flag goes back to 0, so the search uses the fresh GPS fix. Otherwise columns 7
     * and 8 of the first row from getHospitalDetails are read. If the cursor has no rows, the
     * previous saved values stay as they were.
     */
    private void loadSavedSearch() {
     if(resetRequested==1) {
         savedLatitude="";
         savedLongitude="";
         resetRequested=0;
     }
else{
         Cursor rset = new StockDatabaseHelper(getActivity()).getHospitalDetails();
         rset.moveToFirst();
         if (rset.getCount() > 0) {
             savedLatitude = rset.getString(7);
             savedLongitude = rset.getString(8);
         }
         rset.close();
     }
     }
    /**
     * Binds the views and attaches their listeners. When saved is null (a fresh start), the state
     * and district spinners get their placeholders and the blood lookups start. On recreation,
     * onActivityCreated restores those spinners instead, so no network fetch runs here.
     */
    private void setupViews(View v, Bundle saved) {
        layoutManager = new LinearLayoutManager(getActivity());
        bloodBankList = (RecyclerView) v.findViewById(R.id.bbList);
        bloodBankList.setLayoutManager(layoutManager);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.wait_image_bb);
        noRecordText = (TextView) v.findViewById(R.id.no_record_bb);
        totalRecordText = (TextView) v.findViewById(R.id.bb_tot_record);
        latitudeText = (TextView) v.findViewById(R.id.bb_lat);
        longitudeText = (TextView) v.findViewById(R.id.bb_long);
        stateSpinner = (Spinner) v.findViewById(R.id.state);
        districtSpinner = (Spinner) v.findViewById(R.id.dist);
        bloodGroupSpinner = (Spinner) v.findViewById(R.id.blood_group);
        setupScrollListener();
        bloodGroupSpinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this));
        bloodGroupSpinner.setOnTouchListener(new SpinnerTouchListener(this));
        bloodComponentSpinner = (Spinner) v.findViewById(R.id.blood_component);
        bloodComponentSpinner.setOnItemSelectedListener(new SpinnerFlagSelectListener(this));
        bloodComponentSpinner.setOnTouchListener(new FlagSpinnerTouchListener(this));
        locationInput = (AutoCompleteTextView) v.findViewById(R.id.loc);
        locationInput.setThreshold(1);
        locationInput.setOnItemClickListener(new LocationItemClickListener(this));
        searchLayout = v.findViewById(R.id.search_layout_1);
        searchText = (TextView) v.findViewById(R.id.search_text);
if(saved==null){
        initState();
        initDistrictSpinner();
    loadBloodDetails();
}
        // The state listeners are attached after the placeholder population above, in the same
        // order on both fresh start and recreation.
        stateSpinner.setOnItemSelectedListener(new ActivitySpinnerListener(this));
        stateSpinner.setOnTouchListener(new ActivityTouchListener(this));
        locationInput.setOnTouchListener(new ActivityClearTouchListener(this));
        locationInput.addTextChangedListener(new ActivityTextWatcher(this));
        v.findViewById(R.id.btnSearch).setOnClickListener(new ClearSearchClickListener(this));
        v.findViewById(R.id.btnSearchNearBy).setOnClickListener(new SearchClickListener(this));
        v.findViewById(R.id.btnHide).setOnClickListener(new ToggleClickListener(this));
        // The static handler on BloodBankStockFragment is replaced by one wrapping the newest
        // instance each time the views are built.
        BloodBankStockFragment.searchHandler = new CrashHandler(this);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.stock_main_layout);
        UiHelper.setupLayout(getActivity(), layout);
    }

    private void setupScrollListener() {
        bloodBankList.addOnScrollListener(new PaginationScrollListener(this));
    }

   /**
    * Puts in the single placeholder with id -1, which loadDistricts and onStockChanged treat as
    * "no state chosen". Clearing isStateFetched makes the next loadStates fetch the list from the
    * server again.
    */
   private void initState() { isStateFetched = false;
    ArrayList<StateItem> items = new ArrayList<>();
   items.add(new StateItem(-1, "Select State"));
    UiHelper.populateSpinner(getActivity(), items, stateSpinner, R.layout.spinner_item);}

    /**
     * Starts from 0,0 and takes the GPS or place coordinates only when both static values are set;
     * a parse failure is ignored and leaves the zeros. If either saved coordinate from
     * loadSavedSearch is present, it replaces them. searchBloodBanks then rejects any zero, so a
     * search with no location shows a message instead of calling the server.
     */
    final void searchByBloodGroup() {

        double lat = 0, lng = 0;
        try {
            if (!lastLatitude.equals("-") && !lastLongitude.equals("-")) {
                lat = Double.parseDouble(lastLatitude);
                lng = Double.parseDouble(lastLongitude);
            }
        } catch (Exception e) {

        }
        // Spinner.getSelectedItem returns null on an empty spinner, for example after
        // clearBloodSpinners. The resulting exception is caught and the ids stay 0, so the check
        // below stops the search.
        int bGroup = 0, comp = 0;
        try {
            bGroup = ((GroupItem) bloodGroupSpinner.getSelectedItem())
        .getId();
            comp = ((ComponentItem) bloodComponentSpinner.getSelectedItem())
                    .getId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bGroup == 0 || comp == 0) return;
       else{loadSavedSearch();
       	if (TextUtils.isEmpty(savedLatitude) && TextUtils.isEmpty(savedLongitude)) {}
       	else{lat = Double.parseDouble(savedLatitude);
            lng = Double.parseDouble(savedLongitude);}
            searchBloodBanks(lat, lng, bGroup, comp);
        }
    }
    /**
     * The mode is set before the network check, so later labels treat results as state/district
     * based even when this call stops early. Placeholder selections send -1 as the state or
     * district id.
     */
    final void searchByStateDistrict() {
        searchMode = ViewUtils.SearchScope.STATE_DISTRICT_BASED;
        if (!HttpPoster
                .isNetworkAvailable(getActivity())) {
            noRecordText.setText("No Network Connection");
            noRecordText
                    .setVisibility(View.VISIBLE);
            return;
        } else {
            noRecordText.setText("No Record Found");
            noRecordText.setVisibility(View.GONE);
        }
        int bGroup = 0, comp = 0;
        try {
            bGroup = ((GroupItem) bloodGroupSpinner
                    .getSelectedItem()).getId();
            comp = ((ComponentItem) bloodComponentSpinner
                    .getSelectedItem()).getId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bGroup == 0 || comp == 0)
            return;

        else {
            // isLoading and the loading overlay are cleared again in onStockChanged when a page
            // arrives.
            isLoading = true;
            loadingLayout.setVisibility(View.VISIBLE);
           AsyncTask<String, Void, String> task = new StateStockTask(
                    getActivity(), this);
            int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
            int distId = ((DistrictItem) districtSpinner.getSelectedItem())
                    .getId();
            statePosition = stateSpinner.getSelectedItemPosition();
            districtPosition = districtSpinner.getSelectedItemPosition();
            String stateName = ((StateItem) stateSpinner.getSelectedItem())
                    .getName();
            String distName = ((DistrictItem) districtSpinner.getSelectedItem())
                    .getName();

            // Arguments in order: state id, district id, start offset, group id, component id. The
            // offset is 0 after clearResults, so a new search asks for the first page.
            task.execute(String.valueOf(stateId), String.valueOf(distId),
                    String.valueOf(loadedBloodBankCount),
                    String.valueOf(bGroup), String.valueOf(comp));

            // Saves the selection that onStockChanged reads back to build the "Searching For"
            // label and the "SEARCH SELECTION" suffix. commit writes synchronously, before the
            // result can arrive.
            prefs = getActivity().getSharedPreferences("MyPrefs",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editob = prefs.edit();
            editob.putInt("selectedDistrict", distId);
            editob.putInt("selectedState", stateId);
            editob.putString("selectedStateName", stateName);
            editob.putString("selectedDistrictName", distName);
            editob.putInt("stateposition", statePosition);
            editob.putInt("districtposition", districtPosition);
            editob.commit();
        }
    }

    /**
     * On success, stores the fix as strings in the static coordinates and switches the mode to
     * NEARBY. If no location is available, the previous coordinates stay unchanged and only the
     * message is shown.
     */
    final void fetchCurrentLocation() {
        locationHelper = new GpsTracker(getActivity());
        isSearching = false;
        if (locationHelper.canGetLocation()) {
            double lat = locationHelper.getLatitude();
            double lon = locationHelper.getLongitude();
            lastLatitude = String.valueOf(lat);
            lastLongitude = String.valueOf(lon);
            latitudeText.setText(lastLatitude);
            longitudeText.setText(lastLongitude);
            searchMode = ViewUtils.SearchScope.NEARBY;
        } else {
            noRecordText.setText(getString(R.string.loc_not_available));
            noRecordText
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the search panel up by its own current height. If the panel has not been laid out yet
     * the height is 0 and nothing moves.
     */
    final void hideSearchView() {
        float move = searchLayout.getHeight();
        searchLayout.animate().translationY(-move)
                .setListener(new HideAnimationListener(this));
    }
    /**
     * Leaves both blood spinners empty so that any search started before new lookups finish stops
     * at the zero-id check. Clearing the flag lets loadBloodDetails fetch again.
     */
    private void clearBloodSpinners() {
        isBloodDetailsLoading = false;
        ArrayList<GroupItem> groups = new ArrayList<>();
        UiHelper.populateSpinner(getActivity(), groups, bloodGroupSpinner, R.layout.spinner_item);
        ArrayList<ComponentItem> components = new ArrayList<>();
        UiHelper.populateSpinner(getActivity(), components, bloodComponentSpinner, R.layout.spinner_item);
    }
    final void initDistrictSpinner() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        items.add(new DistrictItem(-1, "Select District"));
        UiHelper.populateSpinner(getActivity(), items, districtSpinner, R.layout.spinner_item);
    }

    /**
     * Starts the group and component lookups in parallel. Each gets this fragment, and onResult
     * counts the successful replies. On no network or an exception the counter goes back to 0, so
     * a later pair of replies can still reach the trigger value of 2.
     */
    private void loadBloodDetails() {
        if (isBloodDetailsLoading) return;
        try {
            if (HttpPoster.isNetworkAvailable(getActivity())) {
                final String url = getString(R.string.service_ip) + "/Blood_Bank/service/bb/bglist";
                AsyncTask<String, Void, String> task = new GroupTask(getActivity(), bloodGroupSpinner, this);
                task.execute(url);
                final String urlComp = getString(R.string.service_ip) + "/Blood_Bank/service/bb/bclist";
                task = new ComponentTask(getActivity(), bloodComponentSpinner, this);
                task.execute(urlComp);

            } else {
                isBloodDetailsLoading = false;
                bloodDetailCount = 0;
                Toast.makeText(getActivity(), "No Network Connection Available. Unable to fetch Blood Group and Component Details.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            isBloodDetailsLoading = false;
            bloodDetailCount = 0;
        }
    }

   /**
    * With the state placeholder (-1) selected, the district spinner is reset locally and no
    * request is made. Otherwise the district list is requested for the chosen state id.
    */
   final void loadDistricts() {
        int stateId = ((StateItem) stateSpinner.getSelectedItem()).getId();
        if (stateId == -1) {
            initDistrictSpinner();
            return;
        }
        try {
            if (HttpPoster.isNetworkAvailable(getActivity())) {
                final String url = getString(R.string.service_ip)
                        + "/Blood_Bank/service/bb/districtList";
                final String stParams = String.valueOf(stateId);
                AsyncTask<String, Void, String> districtTask = new DistrictTask(
                        getActivity(), districtSpinner);
                districtTask.execute(url, stParams);
            } else {

                Toast.makeText(
                        getActivity(),
                        "No Network Connection Available. Unable to fetch Districts.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(),
                    "Unable to fetch Districts.",
                    Toast.LENGTH_SHORT).show();
        }
    }

  /**
   * When the states are already loaded, the saved spinner position is reapplied and the districts
   * reloaded. Position 0 is the placeholder, so it leaves the selection alone. Otherwise the list
   * is requested and isStateFetched is set right after the task starts, not when it finishes.
   */
  private void loadStates() {
        if (isStateFetched) {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "MyPrefs", Context.MODE_PRIVATE);
            int spinnerPosition = prefs.getInt("stateposition", 0);
            if (spinnerPosition != 0) {
                stateSpinner.setSelection(spinnerPosition);
                Log.d("mytag","calling populate District");
                loadDistricts();
            }
        } else {
            try {
                if (HttpPoster
                        .isNetworkAvailable(getActivity())) {
                    final String url = getString(R.string.service_ip)
                            + "/Blood_Bank/service/bb/stateList";
               AsyncTask<String, Void, String> task = new StateListTask(
                            getActivity(), stateSpinner);
                   task.execute(url);
                    isStateFetched = true;
                    try{
                        Log.d("mytag","populateState: async task is terminating");
                        Looper.loop();
                    }catch(RuntimeException e){e.printStackTrace();}

                    // A saved position other than 0 means an earlier state search was stored, so
                    // the districts for the selected state are reloaded.
                    SharedPreferences prefs = getActivity().getSharedPreferences(
                            "MyPrefs", Context.MODE_PRIVATE);
                    int spinnerPosition = prefs.getInt("stateposition", 0);
                    if (spinnerPosition != 0) {
                        Log.d("mytag", "calling populate District");
                        loadDistricts();
                    }
                    Log.d("mytag","populateState: async task finished");
                } else {
                    isStateFetched = false;
                    Toast.makeText(
                            getActivity(),
                            "No Network Connection Available. Unable to fetch States.",
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception ex) {
               isStateFetched = false;
                Toast.makeText(getActivity(), "Unable to fetch States.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Gives the adapter a new list rather than clearing the old one, so earlier result pages are
     * dropped. Resetting loadedBloodBankCount makes the next request start at offset 0. The
     * adapter takes the coordinates current at this moment.
     */
    final void clearResults() {
        noRecordText.setVisibility(View.GONE);
        bloodBanks = new ArrayList<>();
        adapter = new StockAdapter(bloodBanks, getActivity(), lastLatitude, lastLongitude);
        bloodBankList.setAdapter(adapter);
        isBloodBanksLoaded = false;
        totalBloodBankCount = 0;
        loadedBloodBankCount = 0;
        totalRecordText.setVisibility(View.GONE);
        totalRecordText.setText("");
    }

   /**
    * The animator keeps its listener between animations. Clearing it stops the listener set by
    * hideSearchView from running when this slide-in ends.
    */
   private void showSearchView() {

        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.animate().setListener(null).translationY(0);

    }

    /**
     * A zero in either coordinate counts as "no location". For example, with lastLatitude still
     * "-" and no saved row, lat and lng stay 0 and the no-location message appears without a
     * request.
     */
    private void searchBloodBanks(double lat, double lng, int bGroup, int comp) {
        if (lat == 0 || lng == 0) {
            clearResults();
            noRecordText.setText("No Location Information Found.");
            noRecordText.setVisibility(View.VISIBLE);
            return;
        }
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordText.setText("No Network Connection");
            noRecordText.setVisibility(View.VISIBLE);
            return;
        } else {
            noRecordText.setText("No Record Found");
            noRecordText.setVisibility(View.GONE);
        }
        isLoading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        // Sends latitude, longitude, start offset, group id and component id, in that order, with
        // this fragment as the StockCallback.
        AsyncTask<String, Void, String> task = new NearbyStockTask(getActivity(), this);
        task.execute(String.valueOf(lat), String.valueOf(lng),
                String.valueOf(loadedBloodBankCount),
                String.valueOf(bGroup), String.valueOf(comp));
    }


    /**
     * Counts successes from either lookup type alike. Group succeeds (1), then component succeeds
     * (2), and the coordinate search starts. If one lookup fails the count stays at 1 and no
     * automatic search runs. The test is for exactly 2, so further successes do not search again.
     */
    @Override
    public void onResult(boolean found, ViewUtils.BloodSearchType type) {
        if (found) bloodDetailCount++;
        if (bloodDetailCount == 2) {
            isBloodDetailsLoading = true;
            searchReady = true;
            searchByBloodGroup();
        }
    }
    /**
     * LOCATION replies fill the autocomplete dropdown. A LAT_LONG reply starts a search at the
     * first place's coordinates. If that list is empty, the old results are still cleared and the
     * "Searching for" label shown, but no search runs.
     */
    @Override
    public void onPlacesFound(boolean isFound, ArrayList<Place> places, ViewUtils.LocationType type) {
        if (isFound) {
            if (type == ViewUtils.LocationType.LOCATION) {
                ArrayAdapter<Place> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, places);
                locationInput.setAdapter(adapter);
                if (!locationInput.isPopupShowing()) locationInput.showDropDown();
            } else if (type == ViewUtils.LocationType.LAT_LONG) {
                clearResults();
                hideSearchView();
                isSearching = true;
                searchText.setVisibility(View.VISIBLE);
                searchText.setText(Html.fromHtml("Searching for <b>" +
                        locationInput.getText().toString() + "</b>"));
                if (places.size() > 0) {
                    double lat = places.get(0).getLatitude();
                    double lng = places.get(0).getLongitude();
                    lastLatitude = String.valueOf(lat);
                    lastLongitude = String.valueOf(lng);
                    // The mode value is used as spelled in SearchScope; onStockChanged maps it to
                    // the "SEARCHED LOCATION" suffix.
                    searchMode = ViewUtils.SearchScope.LOCAITON;
                    searchByBloodGroup();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Error in getting Location from Server", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStockChanged(ArrayList<BloodBank> array, int total, int start) {
        // Missing keys read as 0, which is the state after resetSearch. Non-zero ids mean a
        // state/district search was stored, and they take precedence over the spinners when
        // building the label.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        savedDistrictId = prefs.getInt("selectedDistrict", 0);
        savedStateId = prefs.getInt("selectedState", 0);

        savedStateName = prefs.getString("selectedStateName", null);
        savedDistrictName = prefs.getString("selectedDistrictName", null);
        try {
                totalBloodBankCount = total;
                // The offset grows by the size of each page. For example, with a total of 25 and a
                // first page of 10, loadedBloodBankCount becomes 10 and the next page request
                // starts at 10.
                loadedBloodBankCount += array.size();
                int i;
                for (i = 0; i < array.size(); i++) {
                    bloodBanks.add(array.get(i));
                }
                // start 0 marks a first page, which gets a new adapter and the label. Later pages
                // are already in the shared list, so the adapter only needs to be notified.
                if (start == 0) {
                    adapter = new StockAdapter(bloodBanks, getActivity(), lastLatitude, lastLongitude);
                    bloodBankList.setAdapter(adapter);
                    if (loadedBloodBankCount == 0) {
                        noRecordText.setVisibility(View.VISIBLE);
                    } else {
                        noRecordText.setVisibility(View.GONE);
                        // Label from the stored selection. For state id 5 with district -1 the
                        // text is "Searching For <b>" + state name + "</b>". With state -1 the
                        // label stays hidden, but the panel is still hidden.
                        if (savedStateId != 0 && savedDistrictId != 0) {
                      searchMessage = "Searching For <b>";
                            if ((savedStateId != -1)) {
                              searchText.setVisibility(View.GONE);
                                if ((savedDistrictId != -1)) {
                                    searchMessage = searchMessage + savedDistrictName + ", ";
                                }
                                searchMessage = searchMessage + savedStateName;
                                searchText.setVisibility(View.VISIBLE);
                                isSearching = true;
                            }
                            searchMessage = searchMessage + "</b>";
                            searchText.setText(Html.fromHtml(searchMessage));
                            hideSearchView();
              } else if (searchMode == ViewUtils.SearchScope.STATE_DISTRICT_BASED) {
                            String message = "Searching For <b>";
                            int stateId = ((StateItem) stateSpinner
                                    .getSelectedItem()).getId();
                            int distId = ((DistrictItem) districtSpinner
                                    .getSelectedItem()).getId();
                            if (stateId == -1)

                             {    searchText.setVisibility(View.GONE);    }

                            else {
                                if ((distId != -1)) {
                                    message = message
                                            + ((DistrictItem) districtSpinner
                                            .getSelectedItem())
                                            .getName()
                                            + ", ";
                                }
                                message = message
                                        + ((StateItem) stateSpinner
                                        .getSelectedItem()).getName();
                                searchText.setVisibility(View.VISIBLE);
                                isSearching = true;
                            }
                            message = message + "</b>";
                            searchText.setText(Html.fromHtml(message));
                            hideSearchView();
                        }
                    }
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

                // Stored selection ids override searchMode when choosing the suffix. Otherwise the
                // suffix follows the mode that started the search. A total of 0 hides the count
                // line.
                if (total > 0) {
                    totalRecordText.setVisibility(View.VISIBLE);

resultSuffix = "";
            if (savedStateId != 0 && savedDistrictId != 0) {
                resultSuffix = "    (RESULT BASED ON SEARCH SELECTION)";
            }
        else{   switch (searchMode) {
                        case LOCAITON:
                            resultSuffix = "    (RESULT BASED ON SEARCHED LOCATION)";
                            break;
                        case NEARBY:
                            resultSuffix = " (RESULT BASED ON BLOOD BANK LOCATION)";
                            break;
                        case STATE_DISTRICT_BASED:
                            resultSuffix = "    (RESULT BASED ON SEARCH SELECTION)";
                            break;

                        default:
                            break;
                    } }
                    totalRecordText.setText("Total " + total + " record(s)." + resultSuffix);

                } else {
                    totalRecordText.setVisibility(View.GONE);
                    totalRecordText.setText("");
                }
                // Reached only if nothing above threw. Exceptions are printed and leave the
                // loading overlay as it was.
                isBloodBanksLoaded = true;
                isLoading = false;
                loadingLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


  /**
   * The flag is set before the reset. That reset's lookups end in searchByBloodGroup, whose
   * loadSavedSearch then skips the stored coordinates once and searches at the fresh GPS fix.
   */
  public void requestReset(){resetRequested=1;resetSearch();}


   /**
    * Removes all six stored selection keys, so onStockChanged reads ids 0 afterwards. It then
    * clears the results, rebuilds the placeholders, takes a new GPS fix, empties the blood
    * spinners and refetches the lookups. With the counter back at 0, two successful lookups start
    * a fresh coordinate search.
    */
   public void resetSearch() {
     SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs",
              Context.MODE_PRIVATE);

            sharedPreferences.edit().remove("selectedDistrict").apply();
            sharedPreferences.edit().remove("selectedState").apply();
        sharedPreferences.edit().remove("selectedDistrictName").apply();
        sharedPreferences.edit().remove("selectedStateName").apply();
        sharedPreferences.edit().remove("districtposition").apply();
        sharedPreferences.edit().remove("stateposition").apply();

      savedDistrictId=0;
      savedStateId=0;
     // searchText may not be bound yet if this runs before setupViews.
     if(searchText!=null){
         searchText.setVisibility(View.GONE);
         searchText.setText("");
      }

      isSearching = false;
      isBloodDetailsLoading = false;
      bloodDetailCount = 0;
      searchReady = false;
      clearResults();
      hideSearchView();
      initState();
      initDistrictSpinner();
      fetchCurrentLocation();
      clearBloodSpinners();
      loadBloodDetails();
    }

    /**
     * Shows the search panel again and loads the state list, or reapplies the stored state
     * selection if the list is already loaded.
     */
    public void startStateSearch() {
       searchText.setVisibility(View.GONE);
        showSearchView();
        loadStates();
    }
    /**
     * Runs its restore only on recreation, reading the keys written in onSaveInstanceState. The
     * adapter uses the static coordinates, while the displayed coordinate texts come from the
     * Bundle.
     */
    @Override
    public void onActivityCreated(Bundle state) {
if(state!=null)
{
        bloodBanks = state.getParcelableArrayList("bbList");
   adapter = new StockAdapter(bloodBanks,getActivity(), lastLatitude,lastLongitude );
    bloodBankList.setAdapter(adapter);

    adapter.notifyDataSetChanged();

    noRecordText.setText(state.getCharSequence("noRecordBBText"));
    if(bloodBanks.size() ==0){noRecordText.setVisibility(View.VISIBLE);}
    else{noRecordText.setVisibility(View.GONE);}

    // The list scroll position is restored after the adapter is set, so it applies to the restored
    // items.
    layoutManager.onRestoreInstanceState(state.getParcelable("bb_layout_manager"));
    totalBloodBankCount = state.getInt("totalBBCount");
    totalRecordText.setVisibility(state.getBoolean("totalRecordBB_v")?View.VISIBLE:View.GONE);
    totalRecordText.setText(state.getCharSequence("totalRecordBB"));
    isLoading = state.getBoolean("bbLoading");
    isBloodBanksLoaded = state.getBoolean("isBBLoaded");
    loadedBloodBankCount = state.getInt("bbLoadedCount");

    latitudeText.setText(state.getString("currentLat", "-"));
    longitudeText.setText(state.getString("currentLong", "-"));

 searchLayout.setVisibility(state.getBoolean("searchView")?View.VISIBLE:View.GONE);
    searchText.setVisibility(state.getBoolean("searchText_v")?View.VISIBLE:View.GONE);
    searchText.setText(state.getCharSequence("searchText"));

// restore spinners
    ViewUtils.restoreSpinnerState(getActivity(), state, stateSpinner, R.id.state);
    ViewUtils.restoreSpinnerState(getActivity(), state, districtSpinner, R.id.dist);
    stateCalledOnce = state.getBoolean("isStateCalledOnce");
    isStateFetched = state.getBoolean("isStateFetched");
    isBloodDetailsLoading = state.getBoolean("isBloodDetailFetched");
    isSearching = state.getBoolean("isSearching");
    ViewUtils.restoreSpinnerState(getActivity(), state, bloodGroupSpinner, R.id.blood_group);
    ViewUtils.restoreSpinnerState(getActivity(), state, bloodComponentSpinner, R.id.blood_component);
    // Restoring the counter and flag keeps the automatic search from firing twice or being skipped
    // after a configuration change.
    bloodDetailCount = state.getInt("bloodDetailCount", 0);
    isStateRestored = true;
}
 super.onActivityCreated(state);
    }
    /**
     * A GPS fix is taken only on a fresh start; on recreation the coordinate texts are restored
     * from the Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_stock_with_count, container, false);
        setupViews(v,savedInstanceState);
        if(savedInstanceState==null)fetchCurrentLocation();
        return v;
    }



    /**
     * Stops location updates when the fragment pauses and clears any running panel animation.
     */
    @Override
    public void onPause() {
        if (locationHelper != null)
            locationHelper.stopUsingGps();
        searchLayout.clearAnimation();
        super.onPause();
    }
  /**
   * Every key written here is read in onActivityCreated. The result list is stored as
   * Parcelables.
   */
  @Override
    public void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
    outState.putParcelableArrayList("bbList", bloodBanks);
    // Saves the list scroll position so onActivityCreated can hand it back to the same layout
    // manager.
    outState.putParcelable("bb_layout_manager", layoutManager.onSaveInstanceState());
    outState.putCharSequence("noRecordBBText", noRecordText.getText());
    outState.putInt("totalBBCount", totalBloodBankCount);
    outState.putBoolean("isBBLoaded", isBloodBanksLoaded);
    outState.putBoolean("bbLoading",isLoading);
    outState.putInt("bbLoadedCount", loadedBloodBankCount);
    outState.putBoolean("totalRecordBB_v", totalRecordText.getVisibility() == View.VISIBLE);
    outState.putBoolean("searchView", searchLayout.getVisibility() == View.VISIBLE);
    outState.putCharSequence("totalRecordBB", totalRecordText.getText());
    outState.putBoolean("searchText_v", searchText.getVisibility() == View.VISIBLE);
    outState.putCharSequence("searchText", searchText.getText());
    outState.putString("currentLat", latitudeText.getText().toString());
    outState.putString("currentLong", longitudeText.getText().toString());
   outState.putBoolean("isStateCalledOnce", stateCalledOnce);
    outState.putBoolean("isStateFetched", isStateFetched);
    // The flag is saved under the key "isBloodDetailFetched"; onActivityCreated reads the same
    // key.
    outState.putBoolean("isBloodDetailFetched", isBloodDetailsLoading);
    outState.putInt("bloodDetailCount", bloodDetailCount);
    outState.putBoolean("isSearching", isSearching);
    UiHelper.saveSpinnerState(outState, stateSpinner, R.id.state);
    UiHelper.saveSpinnerState(outState, districtSpinner, R.id.dist);
    UiHelper.saveSpinnerState(outState, bloodGroupSpinner, R.id.blood_group);
    UiHelper.saveSpinnerState(outState, bloodComponentSpinner, R.id.blood_component);
  }
}
