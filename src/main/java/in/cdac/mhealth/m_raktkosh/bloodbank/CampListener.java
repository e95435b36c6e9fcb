/*
 * Receives one page of camps, the total count or -1, and the start index.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import in.cdac.mhealth.m_raktkosh.a.BloodBank;

import java.util.ArrayList;

public interface CampListener {
    void onCampsLoaded(ArrayList<BloodBank> camps, int totalRecords, int startIndex);
}
