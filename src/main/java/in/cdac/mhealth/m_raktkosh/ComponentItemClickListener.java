package in.cdac.mhealth.m_raktkosh;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Handles selection of a component name from dropdown list.
 */
class ComponentItemClickListener implements AdapterView.OnItemClickListener {
    final MonthlyBloodCollectionDetails details;
    final ArrayAdapter adapter;

    ComponentItemClickListener(MonthlyBloodCollectionDetails details, ArrayAdapter arrayAdapter) {
        this.details = details;
        this.adapter = arrayAdapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold ComponentItem objects. Anything else throws ClassCastException
        // here.
        ComponentItem item = (ComponentItem) adapter.getItem(position);
        Log.i("component name", "onItemSelected: " + item.getName());
        Log.i("component id", "onItemSelected: " + item.getId());
        // Set before the reload. IssueRequest later sends this value as compid.
        details.selectedComponent = item.getId();
        details.loadIssues();
    }
}
