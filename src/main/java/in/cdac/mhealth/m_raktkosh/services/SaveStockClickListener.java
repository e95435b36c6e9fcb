/*
 * Saves the eight quantities typed on stockMgmtActivity for the selected component. It rejects the
 * save if any field is blank. It inserts eight rows the first time a component is saved and
 * updates those rows afterwards. It then reloads the rows into the form and sets the date text,
 * sync status and sync flag to "1". SyncDataTask replaces these with "2" after a successful
 * upload.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.view.View;
import android.widget.Toast;

class SaveStockClickListener implements View.OnClickListener {
    final stockMgmtActivity activity;

    SaveStockClickListener(stockMgmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked, so "0" passes, and each text is stored exactly as typed, in
        // the order of rows 1 to 8.
        if ((activity.row11Input.getText().length()) != 0 && (activity.row21Input.getText().length()) != 0 && (activity.row31Input.getText().length()) != 0 &&
                (activity.row41Input.getText().length()) != 0 && (activity.row51Input.getText().length()) != 0 && (activity.row61Input.getText().length()) != 0 &&
                (activity.row71Input.getText().length()) != 0 && (activity.row81Input.getText().length()) != 0) {
            String whole = activity.row11Input.getText().toString();
            String packred = activity.row21Input.getText().toString();
            String ffp = activity.row31Input.getText().toString();
            String ptplets = activity.row41Input.getText().toString();
            String ppp = activity.row51Input.getText().toString();
            String prp = activity.row61Input.getText().toString();
            String cryo = activity.row71Input.getText().toString();
            String sdp = activity.row81Input.getText().toString();

            StockDatabaseHelper databaseHelper = new StockDatabaseHelper(activity.getApplicationContext());
            // The choice is made per component: updateStockQuantities changes only existing rows,
            // so running it before any insert would match nothing and save nothing.
            if (databaseHelper.hasNoStock(activity.componentId)) {
                databaseHelper.insertStockRecords(activity.componentId, whole, packred, ffp, ptplets, ppp, prp, cryo, sdp);
                Toast.makeText(activity.getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            } else {
                databaseHelper.updateStockQuantities(activity.componentId, whole, packred, ffp, ptplets, ppp, prp, cryo, sdp);
                Toast.makeText(activity.getApplicationContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
            }
            // The cursor is queried again so that populateFields reads the rows as they are now
            // stored, not as they were typed.
            activity.stockCursor = databaseHelper.getStockCursor(activity.componentId);
            activity.populateFields();

            activity.updateDateText("1");
            activity.updateSyncStatus("1");
            activity.setSyncFlag("1");
        } else {
            Toast.makeText(activity.getApplicationContext(), "Blood quantity cannot be left blank atleast insert a 0 ", Toast.LENGTH_SHORT).show();
        }
    }
}
