/*
 * Shows server notifications in a list. When online, onCreate binds an adapter over items and
 * starts NotificationsFetchTask on the notifications URL. When offline, it shows a snackbar whose
 * retry action recreates the activity. loadNotifications parses a JSON array of objects with title
 * and data into list rows, and parseJSON shows a toast while no data has been received.
 */
package in.cdac.mhealth.m_raktkosh.notifications;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import in.cdac.mhealth.m_raktkosh.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends AppCompatActivity {

    ListView listView;
    /**
     * Backing list for the adapter. Rows are only appended, so each loadNotifications call adds to
     * what is already there.
     */
    ArrayList<String> items=new ArrayList<String>();
    ArrayAdapter<String> adapter;
    JSONArray jsonArray;
    String jsonData;

    public void loadNotifications(String results) {
        jsonData=results;
        try {
            // Null input is ignored. adapter is created only in onCreate's online branch, so
            // parsing needs that path to have run first.
            if (jsonData!= null) {
                jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childJSONObject = jsonArray.getJSONObject(i);
                    String title = childJSONObject.getString("title");
                    String data= childJSONObject.getString("data");
                    System.out.print(data);
                    // For example, title "Camp" and data "Sunday" become "Camp", a newline, then "
                    // Sunday".
                    items.add(title+"\n" +" "+data);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            Log.e("JSONException:", e.toString());
            e.printStackTrace();
        }
    }

    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and a network that is still connecting counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        if(isNetworkAvailable()) {
            adapter=new ArrayAdapter<String>(this,R.layout.notificationlistlayout,items);
            listView=(ListView)findViewById(R.id.notificationlistview);
            listView.setAdapter(adapter);
            AsyncTask<String,Void,String> task = new NotificationsFetchTask(this);
            task.execute(getString(R.string.service_ip) + "/Blood_Bank/service/eRaktkoshAPI/getAppNotifications");
        }
        else {
            Snackbar    snackbar = Snackbar.make(findViewById(android.R.id.content),"No internet connection.", Snackbar.LENGTH_SHORT);
            // 6000 ms replaces the LENGTH_SHORT duration given to make.
            snackbar.setDuration(6000);
            snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ColorPrimary));
            snackbar.setAction(R.string.try_again, new RetryClickListener(this));
            snackbar.show();
        }
    }

    public void parseJSON(View v){
        if (jsonData == null ){
            Toast.makeText(getApplicationContext(),"JSON NOT FETCHED",Toast.LENGTH_LONG).show();
        }
    }

}
