/*
 * Receives page-change callbacks from a ViewPager on behalf of a ConnectBloodBank screen, which it
 * keeps as context; all three callbacks have empty bodies, so page changes trigger nothing here.
 */
package in.cdac.mhealth.m_raktkosh;

import android.support.v4.view.ViewPager;

class ConnectBloodBankPageListener implements ViewPager.OnPageChangeListener {

    final ConnectBloodBank context;
    ConnectBloodBankPageListener(ConnectBloodBank context) {
        this.context = context;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

}
