/*
 * Holds three enums naming the search kind, scope and location input. It also has static helpers
 * for tap feedback, restoring a spinner, and setting the toolbar subtitle.
 */
package in.cdac.mhealth.m_raktkosh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Spinner;

import java.util.ArrayList;

import shared.helper.app.core.UiHelper;

/**
 * Search kinds and small view helpers shared by the search tabs.
 */
public class ViewUtils {

    public enum BloodSearchType {
        BLOOD_GROUP, BLOOD_COMPONENT
    }

    public enum SearchScope {
        NEARBY, LOCAITON, STATE_DISTRICT_BASED
    }

    public enum LocationType {
        LOCATION, LAT_LONG
    }

    /** A short fade that shows the tap. */
    public static void playClickFeedback(View view) {
        // Alpha goes from 1 to 0.4 over 100 ms. One REVERSE repeat brings it back, so the whole
        // effect lasts 200 ms and ends fully opaque.
        AlphaAnimation fade = new AlphaAnimation(1f, 0.4f);
        fade.setDuration(100);
        fade.setRepeatCount(1);
        fade.setRepeatMode(AlphaAnimation.REVERSE);
        view.startAnimation(fade);
    }

    /** Puts back what UiHelper.saveSpinnerState saved for the spinner of this view id. */
    public static void restoreSpinnerState(Context context, Bundle savedState, Spinner spinner, int viewId) {
        // A null list means nothing was saved for this view id, and the spinner is then left
        // untouched.
        ArrayList<Parcelable> items = savedState.getParcelableArrayList(UiHelper.spinnerItemsKey(viewId));
        if (items == null) {
            return;
        }
        UiHelper.populateSpinner(context, items, spinner, R.layout.spinner_item);
        // Selection falls back to position 0 when no position was saved.
        spinner.setSelection(savedState.getInt(UiHelper.spinnerPositionKey(viewId), 0));
    }

    public static void setToolbarSubtitle(Activity activity, String subtitle) {
        // A plain Activity, or an AppCompat one with no action bar, leaves actionBar null, and
        // nothing is set.
        ActionBar actionBar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }
}
