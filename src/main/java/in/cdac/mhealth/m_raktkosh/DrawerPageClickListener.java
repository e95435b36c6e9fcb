package in.cdac.mhealth.m_raktkosh;

import android.view.View;

/**
 * A drawer item that moves the pager to its tab, with the tab's title, and closes the drawer.
 */
class DrawerPageClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int page;

    DrawerPageClickListener(MainActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToPage(page);
    }
}
