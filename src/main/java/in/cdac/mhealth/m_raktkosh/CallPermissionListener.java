/*
 * Click handler that asks for the CALL_PHONE permission. The answer comes back to the activity's
 * onRequestPermissionsResult with request code 2.
 */
package in.cdac.mhealth.m_raktkosh;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class CallPermissionListener implements View.OnClickListener {

	final Activity activity;

	CallPermissionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityCompat.requestPermissions(activity,
				new String[]{Manifest.permission.CALL_PHONE},
				2);
	}
}
