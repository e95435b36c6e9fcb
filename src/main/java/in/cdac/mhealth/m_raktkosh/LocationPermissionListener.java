/*
 * Click handler that requests ACCESS_FINE_LOCATION. The system then delivers the user's choice to
 * the activity's onRequestPermissionsResult with request code 0.
 */
package in.cdac.mhealth.m_raktkosh;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class LocationPermissionListener implements View.OnClickListener {

	final Activity activity;

	LocationPermissionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityCompat.requestPermissions(activity,
				new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				0);
	}
}
