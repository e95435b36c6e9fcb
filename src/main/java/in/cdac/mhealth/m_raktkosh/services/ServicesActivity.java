/*
 * Services hub shown after login. It reads the stored hospital row to fill the hospital and user
 * labels, then wires the menu buttons to listeners that open the other screens.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.MyStockActivity;
import in.cdac.mhealth.m_raktkosh.PreviousDayBloodCollection;
import in.cdac.mhealth.m_raktkosh.R;

public class ServicesActivity extends FragmentActivity {
    private String latitude;
    private String hospitalName;
    private String longitude;
    private String username;
    private Button stockMgmtButton;
    String storedId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portal_services);
        StockDatabaseHelper stockDatabaseHelper = new StockDatabaseHelper(this);
        Cursor cur=stockDatabaseHelper.getHospitalDetails();
        // On an empty cursor, moveToFirst just returns false. The count check then skips the
        // reads, and the labels keep their layout text.
        cur.moveToFirst();
        if(cur.getCount() > 0){
            // Columns are read by position from getHospitalDetails, so they must match the table's
            // column order in StockDatabaseHelper.
            storedId = cur.getString(1);
            hospitalName = cur.getString(2);
            username = cur.getString(3);
            latitude= cur.getString(7);
            longitude= cur.getString(8);
            TextView hosNameTxt = (TextView) findViewById(R.id.hospitalName);
            TextView userNameTxt = (TextView) findViewById(R.id.username);
            hosNameTxt.setText(hospitalName);
            userNameTxt.setText(username);
        }
        cur.close();


        stockMgmtButton = (Button) findViewById(R.id.stock_mgmt);
        stockMgmtButton.setOnClickListener(new OpenStockClickListener(this));

        findViewById(R.id.connect_bb).setOnClickListener(new OpenConnectClickListener(this));
        findViewById(R.id.month_collect).setOnClickListener(new OpenCollectionClickListener(this));
        // The month, previous-day and my_stock buttons share one listener type. Two pass the
        // target activity, and month_collect uses the one-argument form.
        findViewById(R.id.previous_day_collect).setOnClickListener(new OpenCollectionClickListener(this, PreviousDayBloodCollection.class));
        findViewById(R.id.my_stock).setOnClickListener(new OpenCollectionClickListener(this, MyStockActivity.class));



    }

}
