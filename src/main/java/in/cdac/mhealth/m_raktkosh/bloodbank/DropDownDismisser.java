/*
 * Runnable that closes the location field's suggestion drop-down, reaching the fragment through
 * the SuggestionClickListener that created it.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

class DropDownDismisser implements Runnable {
    final SuggestionClickListener owner;

    DropDownDismisser(SuggestionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.locationInput.dismissDropDown();
    }
}
