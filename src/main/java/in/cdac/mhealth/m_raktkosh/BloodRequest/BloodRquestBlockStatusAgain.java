/*
 * Screen that tells the user how many units they may still request today and offers a button back
 * to BloodRequestForm. onCreate reads allowedQuantity from the launching intent into a fixed
 * message. The home and requests views get listeners that open FirstActivity and
 * CurrentBloodRequestList.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.lookup.UserInfoStore;

public class BloodRquestBlockStatusAgain extends AppCompatActivity {
    private String allowedQuantity;
    Button clickHereButton;
    TextView blockStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        // Used only as text; a missing extra shows as the word null in the message.
        allowedQuantity = data.getString("allowedQuantity");
        setContentView(R.layout.activity_bloodreq_blockstatus);
        blockStatusView = (TextView) findViewById(R.id.blockstatus);
        clickHereButton = (Button) findViewById(R.id.clickherebutton);
        // The 4-unit daily limit is fixed text here, not taken from any value.
        blockStatusView.setText("Your Daily limit to request Blood Units is 4 Units per Day. \n You can only Request for " + allowedQuantity + " Units " +
                "today. " + "\n To book please click below button.");
        findViewById(R.id.home).setOnClickListener(new BlockStatusHomeClickListener(this));
        findViewById(R.id.Currentbloodrequestlist).setOnClickListener(new BlockStatusRequestsClickListener(this));
    }

    public void btn_click_here(View view) {
        // Opens the form without finishing this screen, so going back returns here.
        Intent i = new Intent(getApplicationContext(), BloodRequestForm.class);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blood_request_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_logout) {
            // Logout clears the stored user info and closes only this screen.
            new UserInfoStore(this).clearUserInfo();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
