/*
 * Searches blood-bank stock either around a coordinate (a GPS fix or a geocoded place the user
 * picked) or by a chosen state and district, filtered by the selected blood group and component,
 * and shows the results in a paged RecyclerView. Lookup tasks fill the spinners and report back
 * through onResult; once both the group and component lookups succeed, a location search starts.
 * Search tasks deliver pages through onStockChanged, which appends rows, advances loadedCount
 * (sent as the next request's offset) and updates the headline and total text. The last
 * state/district search is kept in the "MyPrefs" SharedPreferences, where it shapes the headline
 * and can be rerun by restoreSavedSearch.
 */
package in.cdac.mhealth.m_raktkosh.stock;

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

import java.util.ArrayList;

import shared.helper.app.core.UiHelper;
import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.ViewUtils;
import in.cdac.mhealth.m_raktkosh.ViewUtils.BloodSearchType;
import in.cdac.mhealth.m_raktkosh.ViewUtils.LocationType;
import in.cdac.mhealth.m_raktkosh.ViewUtils.SearchScope;
import in.cdac.mhealth.m_raktkosh.location.AddressLookupTask;
import in.cdac.mhealth.m_raktkosh.location.GpsTracker;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceAutocompleteTask;
import in.cdac.mhealth.m_raktkosh.location.PlaceResultListener;
import in.cdac.mhealth.m_raktkosh.lookup.ComponentItem;
import in.cdac.mhealth.m_raktkosh.lookup.ComponentTask;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictItem;
import in.cdac.mhealth.m_raktkosh.lookup.DistrictTask;
import in.cdac.mhealth.m_raktkosh.lookup.GroupItem;
import in.cdac.mhealth.m_raktkosh.lookup.GroupTask;
import in.cdac.mhealth.m_raktkosh.lookup.LookupCallback;
import in.cdac.mhealth.m_raktkosh.lookup.StateItem;
import in.cdac.mhealth.m_raktkosh.lookup.StateListTask;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;

public class BloodBankStockFragment extends Fragment implements StockCallback, PlaceResultListener, LookupCallback {
	/**
	 * Holds every row received so far across pages; clearResults swaps in a new empty list and a
	 * new adapter over it.
	 */
	private ArrayList<BloodBank> bloodBankList = new ArrayList<BloodBank>();
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	View searchLayout;
	private Toolbar toolbar;
	/**
	 * Static, so the last coordinate outlives this fragment instance; "-" marks no coordinate, and
	 * searchWithLocation turns it into 0.0.
	 */
	static String latitude = "-";
	static String longitude = "-";
	/**
	 * Bundle key under which the layout manager's scroll state is saved and restored.
	 */
	private static final String BUNDLE_LAYOUT = "bb_layout_manager";
	private Spinner stateSpinner, districtSpinner, bloodGroupSpinner,
			bloodComponentSpinner;
	AutoCompleteTextView locationInput;
	private RelativeLayout waitImage;
	private TextView noRecordText;
	private TextView totalRecordText;
	TextView searchText;
	private TextView latText, longText;
	
	SharedPreferences prefs;
	// GPSTracker class
	GpsTracker locationHelper;
	PlaceAutocompleteTask locationTask = null;
	/**
	 * totalCount is the total reported with the latest page; loadedCount is the number of rows
	 * appended so far and is sent as the start offset of the next request.
	 */
	int totalCount = 0, loadedCount = 0;
	boolean isLoaded = false, isLoading = false, stateRequested = false,
			restored = false;
	private boolean statesFetched = false;
	boolean isSearching = false;
	String searchMessage = null;
	/**
	 * Static scope of the current search; onStockChanged uses it to pick the result note when no
	 * state/district selection is saved.
	 */
	static SearchScope searchType = SearchScope.NEARBY;
	private boolean bloodDetailsFetched = false;
	/**
	 * Counts successful group/component lookups; onResult treats exactly 2 as both lists being
	 * ready.
	 */
	private int bloodDetailCount = 0;
	static boolean detailsLoaded=false,componentTouched=false;
	/**
	 * Static and replaced with a new ErrorHandler each time setupViews runs.
	 */
	public static Handler searchHandler;
	String resultNote;

	public BloodBankStockFragment() {
		// NO OP
	}

	/**
	 * Binds the views and attaches listeners. With no saved bundle it also resets the state and
	 * district spinners to placeholders and starts the group/component lookups; with a bundle,
	 * onActivityCreated restores those spinners instead.
	 */
	private void setupViews(View view, Bundle bundle) {
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView = (RecyclerView) view.findViewById(R.id.bbList);
		recyclerView.setLayoutManager(layoutManager);
		waitImage = (RelativeLayout) view.findViewById(R.id.wait_image_bb);
		noRecordText = (TextView) view.findViewById(R.id.no_record_bb);
		totalRecordText = (TextView) view.findViewById(R.id.bb_tot_record);
		latText = (TextView) view.findViewById(R.id.bb_lat);
		longText = (TextView) view.findViewById(R.id.bb_long);
		stateSpinner = (Spinner) view.findViewById(R.id.state);
		districtSpinner = (Spinner) view.findViewById(R.id.dist);
		bloodGroupSpinner = (Spinner) view.findViewById(R.id.blood_group);
		bloodComponentSpinner = (Spinner) view
				.findViewById(R.id.blood_component);
		setupRecyclerView();
		bloodGroupSpinner
				.setOnItemSelectedListener(new FirstSpinnerListener(this));
		bloodGroupSpinner.setOnTouchListener(new FirstSpinnerTouchListener(
				this));
		bloodComponentSpinner
				.setOnItemSelectedListener(new SecondSpinnerListener(this));
		bloodComponentSpinner
				.setOnTouchListener(new SecondSpinnerTouchListener(this));

		locationInput = (AutoCompleteTextView) view.findViewById(R.id.loc);
		// A threshold of 1 lets suggestions appear after a single typed character.
		locationInput.setThreshold(1);
		locationInput.setOnItemClickListener(new SuggestionClickListener(this));
		searchLayout = view.findViewById(R.id.search_layout_1);
		searchText = (TextView) view.findViewById(R.id.search_text);
		if (bundle == null) {
			initState();
			populateDistrictSpinner();
			resetDetailFlags();
			fetchBloodDetails();
		}
		stateSpinner
				.setOnItemSelectedListener(new ActivityCountSpinnerListener(
						this));
		stateSpinner.setOnTouchListener(new ActivityCountTouchListener(this));
		locationInput.setOnTouchListener(new ClearTouchListener(this));
		locationInput.addTextChangedListener(new SearchTextWatcher(this));
		view.findViewById(R.id.btnSearch).setOnClickListener(
				new StockTabClearSearchClickListener(this));
		view.findViewById(R.id.btnSearchNearBy).setOnClickListener(

		new ResetSearchClickListener(this));
		view.findViewById(R.id.btnHide).setOnClickListener(
				new ShowListClickListener(this));
		searchHandler = new ErrorHandler(this);

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.stock_main_layout);
		UiHelper.setupLayout(getActivity(), layout);
	}

	private void setupRecyclerView() {
		recyclerView.addOnScrollListener(new EndlessScrollListener(this));
	}

	private void initState() {
		statesFetched = false;
		ArrayList<StateItem> stateList = new ArrayList<>();
		StateItem item = new StateItem(-1, "Select State");
		stateList.add(item);
		UiHelper.populateSpinner(getActivity(), stateList, stateSpinner, R.layout.spinner_item);

	}

	/**
	 * Parses the stored coordinate strings and reads the group and component ids; a missing, "-"
	 * or unparsable coordinate stays 0.0, which searchBloodBanks reports as no location. If either
	 * spinner has no usable selection the exception is printed and the id stays 0, so no search
	 * starts. Example: latitude "28.6", longitude "77.2", group id 3, component id 5 leads to
	 * searchBloodBanks(28.6, 77.2, 3, 5).
	 */
	final void searchWithLocation() {
		double lat = 0.0, lng = 0.0;
		try {
			if (!latitude.equals("-") && !longitude.equals("-")) {
				lat = Double.parseDouble(latitude);
				lng = Double.parseDouble(longitude);
			}
		} catch (Exception e) {
			lat = 0.0;
			lng = 0.0;
		}
		int gid = 0, cid = 0;
		try {
			gid = ((GroupItem) bloodGroupSpinner.getSelectedItem()).getId();
			cid = ((ComponentItem) bloodComponentSpinner.getSelectedItem()).getId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (gid != 0 && cid != 0){
		searchBloodBanks(lat, lng, gid, cid);
		}
	}

	final void searchByStateDistrict() {
		// The scope is set before the network check, so it changes even when the search is
		// abandoned offline.
		searchType = SearchScope.STATE_DISTRICT_BASED;
		if (HttpPoster.isNetworkAvailable(getActivity())) {
			noRecordText.setText("No Record Found");
			noRecordText.setVisibility(View.GONE);
		} else {
			noRecordText.setText("No Network Connection");
			noRecordText.setVisibility(View.VISIBLE);
			return;
		}
		int gid = 0, cid = 0;
		try {
			gid = ((GroupItem) bloodGroupSpinner.getSelectedItem()).getId();
			cid = ((ComponentItem) bloodComponentSpinner.getSelectedItem()).getId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (gid != 0 && cid != 0) {
			isLoading = true;
			waitImage.setVisibility(View.VISIBLE);
			AsyncTask<String, Void, String> stockTask = new StateStockTask(
					getActivity(), this);

			// These casts are outside the try block, so the spinners must already hold StateItem
			// and DistrictItem entries (the placeholders count).
			int sid = ((StateItem) stateSpinner.getSelectedItem()).getId();
			int did = ((DistrictItem) districtSpinner.getSelectedItem()).getId();
			statePosition=stateSpinner.getSelectedItemPosition();
			districtPosition=districtSpinner.getSelectedItemPosition();
			String stateName=((StateItem) stateSpinner.getSelectedItem()).getName() ;
			String districtName=((DistrictItem) districtSpinner.getSelectedItem()).getName();
			// Argument order expected by StateStockTask: state id, district id, start offset,
			// group id, component id.
			stockTask.execute(String.valueOf(sid), String.valueOf(did),
					String.valueOf(loadedCount), String.valueOf(gid),
					String.valueOf(cid));
			

			// Stores the selection so onStockChanged can build the headline from it,
			// restoreSavedSearch can rerun it, and populateStates can reselect the saved state
			// position.
			prefs =getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			
			final SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("selectedDistrict", did);
			editor.putInt("selectedState", sid);
			editor.putString("selectedStateName",stateName);
			editor.putString("selectedDistrictName", districtName);
			editor.putInt("stateposition", statePosition);
			editor.putInt("districtposition", districtPosition);
			editor.commit();
		}
	}

	/**
	 * Filled from "MyPrefs" in onStockChanged and restoreSavedSearch; 0 is the getInt default
	 * meaning nothing saved, while -1 is a placeholder id.
	 */
	int selectedStateId;
	int selectedDistrictId;
	String selectedStateName;
	String selectedDistrictName;
	int statePosition;
	int districtPosition;
	/**
	 * A coordinate with either part exactly 0 counts as missing and only clears the results with a
	 * message. Otherwise, when online, it shows the wait image and starts NearbyStockTask with
	 * latitude, longitude, offset, group id and component id; for example (28.6, 77.2, 0, 3, 5) on
	 * a fresh search.
	 */
	private void searchBloodBanks(double lat, double lng, int gid, int cid) {
		if (lat != 0 && lng != 0) {
			if (HttpPoster.isNetworkAvailable(getActivity())) {
				noRecordText.setText("No Record Found");
				noRecordText.setVisibility(View.GONE);
			} else {
				noRecordText.setText("No Network Connection");
				noRecordText.setVisibility(View.VISIBLE);
				return;
			}
			isLoading = true;
			waitImage.setVisibility(View.VISIBLE);
			AsyncTask<String, Void, String> searchTask = new NearbyStockTask(
					getActivity(), this);
			searchTask.execute(String.valueOf(lat), String.valueOf(lng),
					String.valueOf(loadedCount), String.valueOf(gid),
					String.valueOf(cid));
		} else {
			clearResults();
			noRecordText.setText("No Location Information Found.");
			noRecordText.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Takes a fresh GpsTracker fix and stores it in the static coordinate strings that later
	 * location searches read; it does not start a search itself. toolbar must already be assigned,
	 * which onCreateView ensures by looking it up before calling this.
	 */
	final void fetchCurrentLocation() {
		locationHelper = new GpsTracker(getActivity());
		
		isSearching=false;
		if (locationHelper.canGetLocation()) {
			// This subtitle is replaced just below by the coordinate text once a fix is read.
			toolbar.setSubtitle("Getting Location...");
			double lat = locationHelper.getLatitude();
			double lng = locationHelper.getLongitude();
			latitude = String.valueOf(lat);
			longitude = String.valueOf(lng);
			latText.setText(latitude);
			longText.setText(longitude);
			searchType = SearchScope.NEARBY;

			ViewUtils.setToolbarSubtitle(getActivity(), "Lat : " + lat
					+ " Long : " + lng);
			// Resolves the fix into an address in the background.
			AddressLookupTask lookupTask = new AddressLookupTask(getActivity());
			lookupTask.execute(locationHelper.getLocation());
		} else {
			toolbar.setSubtitle(getString(R.string.loc_not_available));
			noRecordText.setText(getString(R.string.loc_not_available));
			noRecordText.setVisibility(View.VISIBLE);
		}
	
		

	}

	 /**
	  * Slides the search panel up by its own height; HideAnimatorListener handles the end of the
	  * animation.
	  */
	 final void hideSearchLayout() {
		searchLayout.animate().translationY(-searchLayout.getHeight())
				.setListener(new HideAnimatorListener(this));
	}

	/**
	 * Only the flag is cleared; bloodDetailCount is left unchanged.
	 */
	private void resetDetailFlags() {
		bloodDetailsFetched = false;

	}
	
	
	
	/**
	 * Leaves the district spinner with only the placeholder entry, id -1.
	 */
	final void populateDistrictSpinner() {
		ArrayList<DistrictItem> dlist = new ArrayList<>();
		dlist.add(new DistrictItem(-1, "Select District"));
		UiHelper.populateSpinner(getActivity(), dlist, districtSpinner,
				R.layout.spinner_item);
	}

	/**
	 * Starts the group and component lookups in parallel, each reporting to onResult through this
	 * fragment as LookupCallback. The guard skips both once they have succeeded; when offline or
	 * on an exception the flag and counter are reset so a later call retries.
	 */
	private void fetchBloodDetails() {
		if (bloodDetailsFetched) {
			return;
		}
		try {
		
			if(HttpPoster.isNetworkAvailable(getActivity())){
				GroupTask groupTask;
			String gurl = getString(R.string.service_ip)
					+ "/Blood_Bank/service/bb/bglist";
			groupTask = new GroupTask(getActivity(), bloodGroupSpinner, this);
			groupTask.execute(gurl);
			

			ComponentTask componentTask;
			String curl = getString(R.string.service_ip)
					+ "/Blood_Bank/service/bb/bclist";
			componentTask = new ComponentTask(getActivity(), bloodComponentSpinner,
					this);
			componentTask.execute(curl);
			}else{
			bloodDetailsFetched = false;
			bloodDetailCount = 0;
			Toast.makeText(getActivity(), "No Network Connection Available. Unable to fetch Blood Group and Component Details.", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bloodDetailsFetched = false;
			bloodDetailCount = 0;
		}
	}

	/**
	 * -1 is the "Select State" placeholder id. The district spinner then holds only its
	 * placeholder entry.
	 */
	final void populateDistricts() {

		int sid = ((StateItem) stateSpinner.getSelectedItem()).getId();

		if (sid == -1) {
			populateDistrictSpinner();
			return;
		}
		try {
			// The request is made with the district-list URL and the selected state id as its two
			// arguments.
			if(HttpPoster.isNetworkAvailable(getActivity())){

				DistrictTask districTask;
				String url = getString(R.string.service_ip)
						+ "/Blood_Bank/service/bb/districtList";
				districTask = new DistrictTask(getActivity(), districtSpinner);
				districTask.execute(url, String.valueOf(sid));
			}
			else{
				Toast.makeText(getActivity(), "No Network Connection Available. Unable to fetch Districts.", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Toast.makeText(getActivity(), "Unable to fetch Districts.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When states were already fetched, it only reselects the saved state position and reloads its
	 * districts. Otherwise it starts the state-list task and runs a nested message loop before
	 * reading the saved position.
	 */
	private void populateStates() {
		if(statesFetched)
				{    Log.d("mytag","states already feteched");
			         int pos=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("stateposition", 0);
			         if(pos!=0){
			        	 stateSpinner.setSelection(pos);
			        	 Log.d("mytag","calling populate District");
			    	populateDistricts();
			         }
			return; 
				}
		try {
			if(HttpPoster.isNetworkAvailable(getActivity())){
			String url = getString(R.string.service_ip)
					+ "/Blood_Bank/service/bb/stateList";
			StateListTask stateListTask = new StateListTask(getActivity(),stateSpinner);
			stateListTask.execute(url);
			
				// The flag is set as soon as the task starts, not when its result arrives.
				statesFetched=true;
			// nested message loop, left when a RuntimeException is thrown
			try {
				Log.d("mytag","populateState: async task is terminating");
				Looper.loop();
			} catch (RuntimeException re) {
				re.printStackTrace();
			}
		// Reached only after the nested loop returns; a saved nonzero position reloads the
		// districts for whatever state is then selected.
		int pos=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("stateposition", 0);
         if(pos!=0){
        	 Log.d("mytag","calling populate District");
    	populateDistricts();
    	
         }
    	Log.d("mytag","populateState: async task finished");	
			}
				
				else{
				statesFetched=false;
				Toast.makeText(getActivity(),"No Network Connection Available. Unable to fetch States.",Toast.LENGTH_SHORT).show();
				}
		} catch (Exception e) {
			statesFetched=false;
			Toast.makeText(getActivity(),"Unable to fetch States.",Toast.LENGTH_SHORT).show();
			

		}
	}

	/**
	 * Resets paging so the next request starts at offset 0, and binds a new adapter built with the
	 * current coordinates.
	 */
	final void clearResults() {
		noRecordText.setVisibility(View.GONE);
		bloodBankList = new ArrayList<BloodBank>();
		resultAdapter = new StockTabAdapter(bloodBankList,getActivity(),latitude,longitude);
		recyclerView.setAdapter(resultAdapter);
		isLoaded = false;
		totalCount = 0;
		loadedCount = 0;
		totalRecordText.setVisibility(View.GONE);
		totalRecordText.setText("");
	}

	private void showSearchLayout() {
		searchLayout.setVisibility(View.VISIBLE);
		// Clearing the listener stops the hide listener left on this view's animator from firing
		// when the show animation ends.
		searchLayout.animate().setListener(null).translationY(0);
	}
	private RecyclerView.Adapter<StockTabAdapter.StockViewHolder> resultAdapter;

	/**
	 * Only successes raise the counter, and the search fires only when it equals exactly 2.
	 * Example: group lookup succeeds (1), component lookup succeeds (2), so a location search runs
	 * with the stored coordinate.
	 */
	@Override
	public void onResult(boolean success, BloodSearchType searchType) {
		if(success)
		bloodDetailCount++;
	
		if (bloodDetailCount == 2) {
			bloodDetailsFetched = true;
			detailsLoaded=true;
			searchWithLocation();
		}

	}

	/**
	 * LOCATION results become the autocomplete suggestions; LAT_LONG results start a LOCAITON
	 * search at the first place's coordinates. An empty LAT_LONG result still clears the list,
	 * hides the panel and shows the searching text, but starts no search.
	 */
	@Override
	public void onPlacesFound(boolean success, ArrayList<Place> result,
			LocationType type) {
		if (success) {
			if (type == LocationType.LOCATION) {
				ArrayAdapter<Place> locAdapter = new ArrayAdapter<Place>(
						getActivity(), R.layout.spinner_item, result);
				locationInput.setAdapter(locAdapter);
				if (!locationInput.isPopupShowing())
					locationInput.showDropDown();
			} else if (type == LocationType.LAT_LONG) {
				clearResults();
				hideSearchLayout();
				isSearching = true;
				searchText.setVisibility(View.VISIBLE);
				searchText.setText(Html.fromHtml("Searching for <b>"
						+ locationInput.getText().toString() + "</b>"));
				if (result.size() > 0) {
					double lat = result.get(0).getLatitude();
					double lng = result.get(0).getLongitude();
					latitude = String.valueOf(lat);
					longitude = String.valueOf(lng);
					searchType = SearchScope.LOCAITON;
					searchWithLocation();
				}
			}

		} else {
			Toast.makeText(getActivity(),
					"Error in getting Location from Server", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Handles each delivered page. The saved state/district selection is reread from "MyPrefs"
	 * first, since it decides both the headline and the result note.
	 */
	@Override
	public void onStockChanged(ArrayList<BloodBank> bloodBanks, int totalCount,
			int start_index) {

		   SharedPreferences sharedPreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		   
		   selectedDistrictId=sharedPreferences.getInt("selectedDistrict", 0);
		   selectedStateId=sharedPreferences.getInt("selectedState", 0);
		   selectedStateName=sharedPreferences.getString("selectedStateName", null);
		   selectedDistrictName=sharedPreferences.getString("selectedDistrictName", null);
		
		try {
			this.totalCount = totalCount;
			// The offset advances by the page size; for example 0 plus a page of 10 gives 10,
			// which the next request sends as its start.
			loadedCount += bloodBanks.size();

			for (int i = 0; i < bloodBanks.size(); i++) {
				bloodBankList.add(bloodBanks.get(i));
			}

			// A start index of 0 marks a first page: a new adapter is bound and the headline is
			// built. Later pages only notify the existing adapter, because the rows were appended
			// to the list it already holds.
			if (start_index == 0) {
				resultAdapter = new StockTabAdapter(bloodBankList,getActivity(),latitude,longitude);
				recyclerView.setAdapter(resultAdapter);
				if (loadedCount == 0) {
					noRecordText.setVisibility(View.VISIBLE);
				} else {
					noRecordText.setVisibility(View.GONE);
					// With a saved selection the headline uses the saved names; for example
					// district "D" and state "S" give "Searching For <b>D, S</b>", and a saved
					// district id of -1 leaves out the district part.
					if(selectedStateId != 0 && selectedDistrictId != 0){
				
						
					
					searchMessage="Searching For <b>";
				
					if (selectedStateId != -1) {

						searchText.setVisibility(View.GONE);
						
						if (selectedDistrictId != -1) {
							 searchMessage += selectedDistrictName+ ", ";
						}
						searchMessage += selectedStateName;

						searchText.setVisibility(View.VISIBLE);
						isSearching = true;
					}

					searchMessage += "</b>";
					searchText.setText(Html.fromHtml(searchMessage));
					hideSearchLayout();
					
					
				} else if (searchType == SearchScope.STATE_DISTRICT_BASED) {
					int sid = ((StateItem) stateSpinner.getSelectedItem())
							.getId();
					int did = ((DistrictItem) districtSpinner
							.getSelectedItem()).getId();
					String searchMessage = "Searching For <b>";
					if (sid == -1) {
						searchText.setVisibility(View.GONE);
					} else {
						if (did != -1) {
							searchMessage += ((DistrictItem) districtSpinner
									.getSelectedItem()).getName()
									+ ", ";
						}
						searchMessage += ((StateItem) stateSpinner
								.getSelectedItem()).getName();

						searchText.setVisibility(View.VISIBLE);
						isSearching = true;
					}
					searchMessage += "</b>";
					searchText.setText(Html.fromHtml(searchMessage));
					hideSearchLayout();
				}
			}
			} else {
				if(resultAdapter!=null)
				resultAdapter.notifyDataSetChanged();
			}
			// The note depends on the scope only when no selection is saved. Example: totalCount
			// 42, NEARBY, nothing saved gives "Total 42 record(s).    (RESULT BASED ON CURRENT
			// LOCATION)".
			if (totalCount > 0) {
				totalRecordText.setVisibility(View.VISIBLE);
				
				resultNote = "";
				if(selectedStateId == 0 || selectedDistrictId == 0){
				
				switch (searchType) {

				case NEARBY:

					resultNote = "    (RESULT BASED ON CURRENT LOCATION)";

					break;

				case LOCAITON:

					resultNote = "    (RESULT BASED ON SEARCHED LOCATION)";
					break;

				case STATE_DISTRICT_BASED:

					resultNote = "    (RESULT BASED ON SEARCH SELECTION)";
					break;

				default:
					break;

				}
				}
				else{
					
					resultNote = "    (RESULT BASED ON SEARCH SELECTION)";
				}

				totalRecordText.setText("Total " + totalCount
						+ " record(s)." + resultNote);
			}else {
				totalRecordText.setVisibility(View.GONE);
				totalRecordText.setText("");
			}

			// Reached for first and later pages alike, so the endless-scroll state and wait image
			// are updated after every page; an exception earlier skips these lines.
			isLoaded = true;
			isLoading = false;
			waitImage.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reruns the saved state/district search at the current offset, using fixed group and
	 * component values instead of the spinner selections. It shows the wait image but does not set
	 * isLoading.
	 */
	public void retrySearch(){
		if(HttpPoster.isNetworkAvailable(getActivity())){
			noRecordText.setText("No Record Found");
			noRecordText.setVisibility(View.GONE);
		}
		else{
			noRecordText.setText("No Network Connection");
			noRecordText.setVisibility(View.VISIBLE);
			return;
		}
		waitImage.setVisibility(View.VISIBLE);
	AsyncTask<String, Void, String> stockTask = new StateStockTask(
			getActivity(), this);
	
	stockTask.execute(String.valueOf(selectedStateId), String.valueOf(selectedDistrictId), 
	String.valueOf(loadedCount), String.valueOf(-1),
	String.valueOf(11));
	
	}
	
	/**
	 * Removes all six saved selection keys, resets the search and lookup flags, then clears the
	 * results, hides the panel, resets the spinners, takes a new GPS fix and refetches the
	 * lookups. The lookups finishing in onResult is what starts the new location search.
	 */
	public void clearSearch(){
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		sharedPreferences.edit().remove("selectedDistrict").apply();
		sharedPreferences.edit().remove("selectedState").apply();
		sharedPreferences.edit().remove("selectedDistrictName").apply();
		sharedPreferences.edit().remove("selectedStateName").apply();
		sharedPreferences.edit().remove("districtposition").apply();
		sharedPreferences.edit().remove("stateposition").apply();
		
		selectedStateId=0;
		selectedDistrictId=0;
		if(searchText !=null){
		searchText.setVisibility(View.GONE);
		searchText.setText("");
		}
		isSearching = false;
		bloodDetailsFetched = false;
		bloodDetailCount=0;
		detailsLoaded=false;
		clearResults();
		hideSearchLayout();
		initState();
		populateDistrictSpinner();
		fetchCurrentLocation();
		resetDetailFlags();
		fetchBloodDetails();

	}
	/**
	 * Reruns the saved search only when both a state and a district id were stored; clearResults
	 * comes first so the rerun starts at offset 0 with an empty list.
	 */
	public void restoreSavedSearch(){
		
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		
		selectedDistrictId=sharedPreferences.getInt("selectedDistrict", 0);
		   selectedStateId=sharedPreferences.getInt("selectedState", 0);
		   selectedStateName=sharedPreferences.getString("selectedStateName", null);
		   selectedDistrictName=sharedPreferences.getString("selectedDistrictName", null);
		   System.out.println("select district id in stock is"+selectedDistrictId);
		   System.out.println("select state id in stock is"+selectedStateId);
		   System.out.println("select district is"+selectedDistrictName);
		   System.out.println("select state is"+selectedStateName);
		   
		if(selectedStateId != 0 && selectedDistrictId != 0){
			clearResults();
			retrySearch();
		
		}
		
		
	}
	
	/**
	 * Shows the search panel and loads or reselects the states.
	 */
	public void showStateSearch(){
		searchText.setVisibility(View.GONE);
		showSearchLayout();
		populateStates();
	}

	/**
	 * Restores the list, counters, texts, spinner selections and flags from the bundle. It relies
	 * on the views bound in onCreateView, which runs before this callback. The static coordinate
	 * strings are not read from the bundle; the new adapter takes their current values.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			bloodBankList = savedInstanceState
					.getParcelableArrayList("bbList");
			resultAdapter =  new StockTabAdapter(bloodBankList,getActivity(),latitude,longitude);
			recyclerView.setAdapter(resultAdapter);
			resultAdapter.notifyDataSetChanged();
			noRecordText.setText(savedInstanceState
					.getCharSequence("noRecordBBText"));
			if (bloodBankList.size() == 0) {
				noRecordText.setVisibility(View.VISIBLE);
			} else {
				noRecordText.setVisibility(View.GONE);
			}
			layoutManager.onRestoreInstanceState(savedInstanceState
					.getParcelable(BUNDLE_LAYOUT));
			totalCount = savedInstanceState.getInt("totalBBCount");
			totalRecordText.setVisibility(savedInstanceState
					.getBoolean("totalRecordBB_v") ? View.VISIBLE
					: View.GONE);
			totalRecordText.setText(savedInstanceState
					.getCharSequence("totalRecordBB"));
			isLoading = savedInstanceState.getBoolean("bbLoading");
			isLoaded = savedInstanceState.getBoolean("isBBLoaded");
			loadedCount = savedInstanceState.getInt("bbLoadedCount");
			toolbar.setSubtitle(savedInstanceState.getString("loc", ""));
			latText.setText(savedInstanceState.getString("currentLat", "-"));
			longText.setText(savedInstanceState.getString("currentLong", "-"));
			searchLayout.setVisibility(savedInstanceState.getBoolean(
					"searchView") ? View.VISIBLE : View.GONE);
			searchText.setVisibility(savedInstanceState.getBoolean(
					"searchText_v") ? View.VISIBLE : View.GONE);
			searchText.setText(savedInstanceState.getCharSequence("searchText"));

			ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState,
					stateSpinner, R.id.state);
			ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState,
					districtSpinner, R.id.dist);
			stateRequested = savedInstanceState.getBoolean("isStateCalledOnce");
			statesFetched=savedInstanceState.getBoolean("isStateFetched");
			bloodDetailsFetched = savedInstanceState
					.getBoolean("isBloodDetailFetched");
			isSearching = savedInstanceState.getBoolean("isSearching");
			ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState,
					bloodGroupSpinner, R.id.blood_group);
			ViewUtils.restoreSpinnerState(getActivity(), savedInstanceState,
					bloodComponentSpinner, R.id.blood_component);
			bloodDetailCount = savedInstanceState.getInt("bloodDetailCount", 0);
			restored = true;

			
		}

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Inflates the layout and binds it; the toolbar is looked up before fetchCurrentLocation,
	 * which writes its subtitle. A new GPS fix is taken only on a fresh start, not after a
	 * restore.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.stock_main_layout, container,false);

		setupViews(root, savedInstanceState);

		toolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);

		if (savedInstanceState == null) {
			fetchCurrentLocation();

		}

		return root;
	}

	/**
	 * Stops GPS updates while the fragment is paused and drops any running animation on the search
	 * panel.
	 */
	@Override
	public void onPause() {

		if(locationHelper!=null)
		locationHelper.stopUsingGps();
		searchLayout.clearAnimation();

		super.onPause();
	}

	/**
	 * Writes every key that onActivityCreated reads back; key names and types must stay in step
	 * between the two methods.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelableArrayList("bbList", bloodBankList);
		outState.putParcelable(BUNDLE_LAYOUT, layoutManager.onSaveInstanceState());
		outState.putCharSequence("noRecordBBText", noRecordText.getText());
		outState.putInt("totalBBCount", totalCount);
		outState.putBoolean("isBBLoaded", isLoaded);
		outState.putBoolean("bbLoading", isLoading);
		outState.putInt("bbLoadedCount", loadedCount);
		outState.putString("loc", toolbar.getSubtitle()
				.toString());
		outState.putBoolean("totalRecordBB_v",
				totalRecordText.getVisibility() == View.VISIBLE);
		outState.putBoolean("searchView", searchLayout.getVisibility() == View.VISIBLE);
		outState.putCharSequence("totalRecordBB", totalRecordText.getText());
		outState.putBoolean("searchText_v",
				searchText.getVisibility() == View.VISIBLE);
		outState.putCharSequence("searchText", searchText.getText());
		outState.putString("currentLat", latText.getText().toString());
		outState.putString("currentLong", longText.getText().toString());
		outState.putBoolean("isStateCalledOnce", stateRequested);
		outState.putBoolean("isStateFetched",statesFetched);
		outState.putBoolean("isBloodDetailFetched", bloodDetailsFetched);
		outState.putInt("bloodDetailCount", bloodDetailCount);
		outState.putBoolean("isSearching", isSearching);
		UiHelper.saveSpinnerState(outState, stateSpinner, R.id.state);
		UiHelper.saveSpinnerState(outState, districtSpinner, R.id.dist);
		UiHelper.saveSpinnerState(outState, bloodGroupSpinner, R.id.blood_group);
		UiHelper.saveSpinnerState(outState, bloodComponentSpinner, R.id.blood_component);

	}

}
