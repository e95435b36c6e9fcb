/*
 * Reacts to a choice in stockMgmtActivity's component dropdown: it looks up that component's id
 * and stock rows in the local database, then fills the eight quantity inputs from the rows or
 * resets them all to zero.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.view.View;
import android.widget.AdapterView;

class ComponentSelectionListener implements AdapterView.OnItemSelectedListener {
    final stockMgmtActivity activity;

    ComponentSelectionListener(stockMgmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        activity.stockName = activity.dropdown.getSelectedItem().toString();
        StockDatabaseHelper db = new StockDatabaseHelper(activity.getApplicationContext());
        // componentId stays on the activity, and SaveStockClickListener later saves under it.
        activity.componentId = db.getComponentId(activity.stockName);
        activity.stockCursor = db.getStockCursor(activity.componentId);
        // When the component has no saved rows, every input shows 0, so a save passes the blank
        // check at once.
        if (activity.stockCursor.getCount() > 0)
            activity.populateFields();
        else {
            activity.row11Input.setText("0");
            activity.row21Input.setText("0");
            activity.row31Input.setText("0");
            activity.row41Input.setText("0");
            activity.row51Input.setText("0");
            activity.row61Input.setText("0");
            activity.row71Input.setText("0");
            activity.row81Input.setText("0");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
