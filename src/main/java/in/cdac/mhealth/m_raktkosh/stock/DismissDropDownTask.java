/*
 * Runnable that, when run, closes the location input's suggestion drop-down, reaching it through
 * the owning listener's activity.
 */
package in.cdac.mhealth.m_raktkosh.stock;

class DismissDropDownTask implements Runnable {

    final LocationItemClickListener owner;

    DismissDropDownTask(LocationItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //noinspection ConstantConditions
        owner.activity.locationInput.dismissDropDown();
    }

}
