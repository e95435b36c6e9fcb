/*
 * Static helpers shared across screens. They build keys for saving spinner state, toggle a window
 * flag that blocks and restores touch input around background work, set up dialogs and spinner
 * adapters, and hide the keyboard on layout touches. saveSpinnerState writes under the keys from
 * spinnerItemsKey and spinnerPositionKey, so code reading the state back must pass the same view
 * id.
 */
package shared.helper.app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Screen helpers shared by the app's screens and tasks.
 */
public class UiHelper {

    /** Bundle keys of a spinner's items and selection; ViewUtils.restoreSpinnerState reads them. */
    public static String spinnerItemsKey(int viewId) {
        // For example, view id 42 gives "spinner_items_42". Two spinners sharing an id in one
        // bundle would overwrite each other.
        return "spinner_items_" + viewId;
    }

    public static String spinnerPositionKey(int viewId) {
        return "spinner_position_" + viewId;
    }

    /** Blocks touches on the screen while a task runs. */
    public static void showLoading(Activity activity) {
        // The flag lives on the window and stays set until hideLoading clears it, so each
        // showLoading needs a matching hideLoading on every path.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void hideLoading(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void showErrorDialog(Activity activity, String title, String message) {
        // The null listener means Ok only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("Ok", null).show();
    }

    public static <T> void populateSpinner(Context context, ArrayList<T> items, Spinner spinner, int itemLayout) {
        // ArrayAdapter labels each row with the item's toString.
        spinner.setAdapter(new ArrayAdapter<>(context, itemLayout, items));
    }

    /** A touch on the layout's free space hides the keyboard. */
    public static void setupLayout(Activity activity, LinearLayout layout) {
        layout.setOnTouchListener(new KeyboardHider(activity));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Saves the spinner's items (Parcelable lookup items) and its selection under its view id. */
    public static void saveSpinnerState(Bundle outState, Spinner spinner, int viewId) {
        // Without an adapter nothing is written, so restore code finds no keys for this id.
        if (spinner.getAdapter() == null) {
            return;
        }
        ArrayList<Parcelable> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Every adapter item must be Parcelable, such as StateItem; any other type throws
            // ClassCastException here.
            items.add((Parcelable) spinner.getAdapter().getItem(i));
        }
        outState.putParcelableArrayList(spinnerItemsKey(viewId), items);
        // The saved position is -1 (Spinner.INVALID_POSITION) when nothing is selected.
        outState.putInt(spinnerPositionKey(viewId), spinner.getSelectedItemPosition());
    }

    static class KeyboardHider implements View.OnTouchListener {
        final Activity activity;

        KeyboardHider(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard(activity);
            // Returning false leaves the touch unconsumed, so the layout still handles it
            // normally.
            return false;
        }
    }
}
