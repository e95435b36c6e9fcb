package in.cdac.mhealth.m_raktkosh.BloodRequest;

import in.cdac.mhealth.m_raktkosh.lookup.GetTask;

/**
 * Fetches the earlier requests of the stored mobile number and hands the reply to the screen.
 */
class OldBloodRequestFetchTask extends GetTask {

    final OldBloodRequestList activity;

    OldBloodRequestFetchTask(OldBloodRequestList activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJson(result);
    }
}
