/*
 * Tells a caller whether a lookup list loaded, and which kind of list.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import in.cdac.mhealth.m_raktkosh.ViewUtils.BloodSearchType;

public interface LookupCallback {
    void onResult(boolean success, BloodSearchType type);
}
