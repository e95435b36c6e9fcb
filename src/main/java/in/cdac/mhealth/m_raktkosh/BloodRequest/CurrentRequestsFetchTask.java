package in.cdac.mhealth.m_raktkosh.BloodRequest;

import in.cdac.mhealth.m_raktkosh.lookup.GetTask;

/**
 * Fetches the current requests of the stored mobile number and hands the reply to the screen.
 */
class CurrentRequestsFetchTask extends GetTask {

    final CurrentBloodRequestList activity;

    CurrentRequestsFetchTask(CurrentBloodRequestList activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.displayRequests(result);
    }
}
