/*
 * Screen for entering and syncing the day's stock counts. onCreate binds eight inputs, a component
 * spinner and the update and sync buttons, fills the spinner from StockDatabaseHelper, then shows
 * the last entry date, the last sync date and the sync state. The sync listener fills
 * pendingCursor, syncJson and encodedData before calling syncData, which hands encodedData to
 * SyncDataTask. The database stores sync state as "1" or "0"; the screen uses the UI codes "2" for
 * synced and "1" for not synced, linked through updateSyncStatus and setSyncFlag. The menu offers
 * logout, which clears local tables, and a way back to the home screen.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import common.android.app.util.net.HttpPoster;

import in.cdac.mhealth.m_raktkosh.FirstActivity;
import in.cdac.mhealth.m_raktkosh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class stockMgmtActivity extends AppCompatActivity {

    /**
     * Eight inputs that populateFields fills in cursor row order: the first stock row goes to
     * row11Input and the eighth to row81Input.
     */
    EditText row11Input,row21Input,row31Input,row41Input,row51Input,row61Input,row71Input,row81Input;
    String stockName;
    private ImageView updateStockButton, syncStockButton, logoutButton;
    /**
     * Base64 text of the pending rows; SyncClickListener sets it and syncData sends it as the
     * second entry of the URL array.
     */
    String encodedData;
    /**
     * populateFields reads stockCursor, which this class never assigns itself; pendingCursor holds
     * the rows awaiting sync and is closed by convertCursorToJson.
     */
    Cursor stockCursor, pendingCursor;
    Spinner dropdown;
    int componentId;
    /**
     * Starts empty; the sync listener replaces it with the array built from pendingCursor.
     */
    JSONArray syncJson = new JSONArray();

    String statusText="";


    /**
     * Reads the newest row of the stock status summary, whose columns are sync status, last update
     * date and last sync date. Status "1" with a sync date equal to today shows the synced state.
     * Status "1" from an earlier day wipes the stock table and resets the labels. Status "0" shows
     * not synced. With no rows nothing changes, but the cursor is still closed.
     */
    private void refreshSyncStatus(){
        StockDatabaseHelper mydb=new StockDatabaseHelper(stockMgmtActivity.this);

        Cursor lastEntryStatusCursor= mydb.getStockStatusSummary();
        if(lastEntryStatusCursor.getCount()>0) {
            // The last row of the summary is taken as the newest entry.
            lastEntryStatusCursor.moveToLast();
            String lastSyncStatus = lastEntryStatusCursor.getString(0);
            String lastUpdatedDate = lastEntryStatusCursor.getString(1);
            String lastSyncDate = lastEntryStatusCursor.getString(2);
            System.out.println("last status is" + lastSyncStatus);
            System.out.println("last entry is" + lastUpdatedDate);
            System.out.println("last sync date is" + lastSyncDate);

            if (lastSyncStatus.equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());
                System.out.println("current date " + currentDateTime);
                // This is a plain text comparison, so it matches only when the stored sync date
                // uses the same dd-MM-yyyy form; the time of day plays no part.
                if (currentDateTime.equals(lastSyncDate)) {

                    updateSyncStatus("2"); // update the ui
                } else{
                    // last sync is from a previous date: clear the stock table
                    mydb.deleteStock();
                    TextView date = (TextView) findViewById(R.id.datetime);
                    TextView lastSyncDateTime = (TextView) findViewById(R.id.sync_datetime);
                    TextView textstatus = (TextView)findViewById(R.id.textstatus);
                    date.setText("No stock entry today");
                    lastSyncDateTime.setText("No stock found to sync");

                    // The status label is reset to its placeholder text, since the wiped table has
                    // nothing left to be synced or unsynced.
                    textstatus.setText("status");
                }

            } else if (lastSyncStatus.equals("0")) {
                updateSyncStatus("1");

            }
        }
        lastEntryStatusCursor.close();

    }
    /**
     * Logs out only when local data can be dropped: either no rows are pending, or rows are
     * pending but the newest status summary is not "0". In that case it sets the log flag to "2",
     * deletes the stock and hospital tables and returns to FirstActivity with CLEAR_TOP. If the
     * newest status is "0", it shows an error and keeps everything.
     */
    private void logout() {

        StockDatabaseHelper mydb=new StockDatabaseHelper(getApplicationContext());
        Cursor pendingData=mydb.getDataToSync();
        Intent i;
        if(pendingData.getCount()==0) {
            // The pending cursor is closed in both branches before any table is cleared.
            pendingData.close();
            mydb.setLogFlag("2");
            mydb.deleteStock();
            mydb.deleteHospitals();
            i = new Intent(this, FirstActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        else{
            pendingData.close();


            Cursor lastEntryStatusCursor= mydb.getStockStatusSummary();

            lastEntryStatusCursor.moveToLast();
            String lastSyncStatus = lastEntryStatusCursor.getString(0);
            lastEntryStatusCursor.close();

            // An unsynced newest entry blocks logout, so deleteStock below cannot discard rows the
            // server has not yet received.
            if (lastSyncStatus.equals("0")) {
                showError("Data is not synced. Data must be synced before logging out.");
                return;
            }

            mydb.setLogFlag("2");
            mydb.deleteStock();
            mydb.deleteHospitals();
            i = new Intent(this, FirstActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }


    }
    /**
     * Opens FirstActivity in a new task and clears the activities above it, leaving local data
     * untouched, unlike logout.
     */
    private void goHome(){
        Intent i = new Intent(this, FirstActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }






    /**
     * Posts encodedData to the stock service. The URL is the service_ip string resource plus a
     * fixed service path. The array given to SyncDataTask holds the URL at index 0 and the payload
     * at index 1. Without network, or if building or starting the task throws, only a toast is
     * shown.
     */
    final void syncData() {

        try {
            if (HttpPoster.isNetworkAvailable(this)) {
                String url = getString(R.string.service_ip)+"/Blood_Bank/service/stockService/stockServiceGetData";
                String[] urlArray = new String[2];
                urlArray[0] = url;
                // String.valueOf turns a null encodedData into the text "null" rather than
                // throwing.
                urlArray[1] = String.valueOf(encodedData);

                    new SyncDataTask(this).execute(urlArray);

            }else{

                Toast.makeText(this,"Unable to sync data with server.Ensure you have an active network connection.",Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {

            Toast.makeText(this, "Problem in syncing data...please try after sometime", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the dropdown with component names from the local database using the platform's simple
     * dropdown layout; dropdown has to be bound before this runs.
     */
    private void loadSpinner()

    {
        Log.d("spin", "loadSpinnerData:executed ");

        StockDatabaseHelper mydb=new StockDatabaseHelper(getApplicationContext());
        List<String> componentNames=mydb.getComponentNames();

        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,componentNames);

        //Setting the ArrayAdapter data on the Spinner

        dropdown.setAdapter(adapter);




    }


    /**
     * Turns every row of the cursor into one JSON object keyed by column name, reading each value
     * as a string; for example, a row with columns a and b holding 3 and 10 becomes
     * {"a":"3","b":"10"}. The cursor is closed before the method returns, so callers must not read
     * it afterwards. If a put fails, a toast is shown and that column is left out, but the row is
     * still added.
     */
    public JSONArray convertCursorToJson(Cursor cursor) {
        JSONArray resultSet = new JSONArray();
        cursor.moveToFirst();
        // The loop ends once the cursor moves past its last row, so an empty cursor gives an empty
        // array.
        while (cursor.isAfterLast() == false){
            int columnsCount = cursor.getColumnCount();
            JSONObject rowObj = new JSONObject();
            for (int columnIndex = 0; columnIndex < columnsCount; columnIndex++) {
                if (cursor.getColumnName(columnIndex) != null) {
                    try {
                        rowObj.put(cursor.getColumnName(columnIndex), cursor.getString(columnIndex));
                        System.out.println("rowobj is"+rowObj);
                    } catch (Exception e) {
                        Log.d("TAG", e.getMessage());
                        Toast.makeText(getApplicationContext(), "Error in sync initiating", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            resultSet.put(rowObj);
            cursor.moveToNext();
        }
        cursor.close();
        return resultSet;
    }


    /**
     * Copies column 3 of the first eight rows of stockCursor into the eight inputs in order. Only
     * the non-empty check guards the reads, so it relies on the cursor holding at least eight
     * rows.
     */
    public void populateFields(){

        String bloodAvailable;
        stockCursor.moveToFirst();
        int itemCount = stockCursor.getCount();
        if (itemCount > 0) {
            bloodAvailable = stockCursor.getString(3);
            row11Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row21Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row31Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row41Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row51Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row61Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row71Input.setText(bloodAvailable);

            stockCursor.moveToNext();
            bloodAvailable = stockCursor.getString(3);
            row81Input.setText(bloodAvailable);

        }

    }




    /**
     * Shows a cancelable dialog titled Error with the given message and a Try Again button that
     * only closes it.
     */
    public void showError(String message){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder.setPositiveButton("Try Again",null);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.create().show();
        alertDialogBuilder.setPositiveButton("Ok", new DismissClickListener(this));

    }


    /**
     * Sets the date labels from the newest row of getLastEntryDates, where column 0 is the last
     * entry date and column 1 the last sync date. Mode "1" fills the entry label and falls back to
     * "No stock entry today". Mode "2" fills the sync label, uses the no-stock text when the sync
     * date is null, and leaves the label unchanged when there are no rows. Mode "3" writes the
     * current time as dd-MM-yyyy, HH:mm:ss.
     */
    public  void updateDateText(String mode){
        TextView date = (TextView) findViewById(R.id.datetime);
        TextView sync_time = (TextView) findViewById(R.id.sync_datetime);
        StockDatabaseHelper mydb=new StockDatabaseHelper(stockMgmtActivity.this);
        Cursor lastEntryDatesCursor=mydb.getLastEntryDates();
        if(mode=="1") { // for entered date time
            String lastEntryDate;
            if(lastEntryDatesCursor.getCount()>0){
                lastEntryDatesCursor.moveToLast();
                lastEntryDate = lastEntryDatesCursor.getString(0);

            }else{
                lastEntryDate="No stock entry today";
            }

            date.setText(lastEntryDate);

        }else if(mode=="2"){ // for sync date time
            String mysyncDateTime;
            if(lastEntryDatesCursor.getCount()>0){
                lastEntryDatesCursor.moveToLast();
                String syncDateTime=lastEntryDatesCursor.getString(1);
                if(syncDateTime!=null){ // last sync date from database
                     mysyncDateTime=lastEntryDatesCursor.getString(1);
                }else{
                     mysyncDateTime="No stock found to sync";

                }

            }
            else{
                // This early return skips the close at the end of the method, so the cursor is
                // closed here first.
                lastEntryDatesCursor.close();
                return;

            }
            sync_time.setText(mysyncDateTime);
        }else if(mode=="3"){ // for current date and time
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
            String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());
            sync_time.setText(currentDateTime);
        }
        lastEntryDatesCursor.close();

    }

    /**
     * UI code "2" shows the green image and "Synced", "1" shows the red image and "not synced";
     * any other value changes nothing.
     */
    public void updateSyncStatus(String status)
    {

        if(status=="2") {
            final ImageView syncStatusImage = (ImageView) findViewById(R.id.sync_status);
            TextView syncTextStatus = (TextView) findViewById(R.id.textstatus);
            syncStatusImage.setImageResource(R.drawable.green);
            syncTextStatus.setText("Synced");
        }else if(status=="1"){
            final ImageView syncStatusImage = (ImageView) findViewById(R.id.sync_status);
            TextView syncTextStatus = (TextView) findViewById(R.id.textstatus);
            syncStatusImage.setImageResource(R.drawable.red);
            syncTextStatus.setText("not synced");

        }
    }

    /**
     * Maps a UI code to the stored status: "2" stores "1" and "1" stores "0", the same values
     * refreshSyncStatus reads back.
     */
    public void setSyncFlag(String syncstatus){
        StockDatabaseHelper mydb = new StockDatabaseHelper(stockMgmtActivity.this);
        if(syncstatus=="2"){ // mark stock as synced
             mydb.setStockStatus("1");

        }else if(syncstatus=="1"){ // mark stock as not synced
            mydb.setStockStatus("0");
        }


    }


    /**
     * Views are bound before loadSpinner and the label updates use them. refreshSyncStatus runs
     * after the date labels, so the reset text it writes for a past-day sync replaces theirs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_stocks);

        row11Input = (EditText) findViewById(R.id.RowCol11);
        row21Input = (EditText) findViewById(R.id.RowCol21);
        row31Input = (EditText) findViewById(R.id.RowCol31);
        row41Input = (EditText) findViewById(R.id.RowCol41);
        row51Input = (EditText) findViewById(R.id.RowCol51);
        row61Input = (EditText) findViewById(R.id.RowCol61);
        row71Input = (EditText) findViewById(R.id.RowCol71);
        row81Input = (EditText) findViewById(R.id.RowCol81);

        updateStockButton = (ImageView) findViewById(R.id.update_stock_button);
        syncStockButton = (ImageView) findViewById(R.id.sync_stock_button);
        logoutButton = (ImageView) findViewById(R.id.logout_button);

        dropdown = (Spinner) findViewById(R.id.dropdown_spinner);

        loadSpinner();

        updateDateText("1");
        updateDateText("2");

        refreshSyncStatus();


        dropdown.setOnItemSelectedListener(new ComponentSelectionListener(this));

        updateStockButton.setOnClickListener(new SaveStockClickListener(this));
        syncStockButton.setOnClickListener(new SyncClickListener(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the menu.
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    /**
     * Both handled items still fall through to the superclass call, so the return value is always
     * the superclass's.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_logout:
                logout();
                break;
            case R.id.action_home:
                goHome();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }



}
