package in.cdac.mhealth.m_raktkosh.stock;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.a.BloodBank;

/**
 * Receives the refreshed blood bank list together with two integer values.
 */
public interface StockCallback {
    void onStockChanged(ArrayList<BloodBank> arrayList, int p, int q);
}
