/*
 * Closes the suggestion list of the fragment's location field; SuggestionClickListener posts it so
 * it runs after the item click is handled.
 */
package in.cdac.mhealth.m_raktkosh.stock;

class DismissDropDownRunnable implements Runnable {
    final SuggestionClickListener owner;

    DismissDropDownRunnable(SuggestionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.locationInput.dismissDropDown();
    }
}
