package in.cdac.mhealth.m_raktkosh.stock;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.a.BloodBank;

/**
 * Receives a page of blood banks with the server's total count and the page's start index.
 */
public interface StockCallback {
    void onStockChanged(ArrayList<BloodBank> bloodBanks, int total, int start);
}
