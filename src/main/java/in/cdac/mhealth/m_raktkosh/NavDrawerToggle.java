/*
 * Drawer toggle tied to the toolbar that opens and closes the given DrawerLayout. Both overrides
 * only call the superclass, so the open and close behaviour is exactly that of
 * ActionBarDrawerToggle.
 */
package in.cdac.mhealth.m_raktkosh;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * Only hostActivity, the layout, the toolbar and the two string resource ids reach the
     * superclass. The ids are used as accessibility descriptions for the open and close actions.
     */
    NavDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
