package in.cdac.mhealth.m_raktkosh.lookup;

import android.os.AsyncTask;

import common.android.app.util.net.HttpPoster;

/**
 * Fetches params[0] with a GET and hands the reply to onPostExecute; a failed fetch hands on
 * null, which the screens ignore.
 */
public abstract class GetTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            return HttpPoster.get(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
