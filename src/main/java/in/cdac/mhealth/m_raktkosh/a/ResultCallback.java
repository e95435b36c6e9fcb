/*
 * Receives one parsed page of blood banks, the total reported by the service (or -1 on failure),
 * and that page's start index.
 */
package in.cdac.mhealth.m_raktkosh.a;

import java.util.ArrayList;

public interface ResultCallback {
    void onResult(ArrayList<BloodBank> data, int total, int startIndex);
}
