/*
 * Handles the sync button. When the network is available, it stamps a sync date in the local stock
 * database and reads the rows waiting to be synced. It then turns those rows into a JSON array,
 * Base64-encodes the array's UTF-8 text and asks the activity to post it. The activity's fields
 * pendingCursor, syncJson and encodedData are written here and read later by syncData, so the
 * encoding has to finish before syncData is called. Without network, or with no pending rows, only
 * a toast is shown.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import common.android.app.util.net.HttpPoster;

import java.io.UnsupportedEncodingException;

class SyncClickListener implements View.OnClickListener {

    final stockMgmtActivity activity;

    SyncClickListener(stockMgmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (HttpPoster.isNetworkAvailable(activity)) {

            StockDatabaseHelper mydb=new StockDatabaseHelper(activity.getApplicationContext());
            mydb.updateSyncDate();
            activity.pendingCursor=mydb.getDataToSync();
            if(activity.pendingCursor.getCount()>0) {
                // convertCursorToJson closes pendingCursor after reading it, so the count check
                // above has to run first.
                activity.syncJson = activity.convertCursorToJson(activity.pendingCursor);
                String myString = activity.syncJson.toString();
                byte[] data = new byte[0];
                try {
                    data = myString.getBytes("UTF-8");
                    activity.encodedData = Base64.encodeToString(data, Base64.DEFAULT);
                    System.out.println("encoded base64" + activity.encodedData);
                    activity.syncData();
                    // Mode "2" refreshes the last-sync label from the database right after the
                    // upload task has been started.
                    activity.updateDateText("2");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                System.out.println("myString is" + myString);
            }
            else {
                Toast.makeText(activity.getApplicationContext(), "No data found to sync", Toast.LENGTH_SHORT).show();
            }

        }else{

                Toast.makeText(activity.getApplicationContext(),"No network connection available.", Toast.LENGTH_SHORT).show();
            }


    }

}
