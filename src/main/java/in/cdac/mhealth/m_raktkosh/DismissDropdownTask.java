/*
 * Runnable that, when run, closes the suggestion drop-down of the location input held by the
 * handler's fragment.
 */
package in.cdac.mhealth.m_raktkosh;

class DismissDropdownTask implements Runnable {

	final LocationInputHandler owner;

	DismissDropdownTask(LocationInputHandler handler) {
		owner = handler;
	}

	@Override
	public void run() {
		owner.fragment.locationInput.dismissDropDown();
	}
}
