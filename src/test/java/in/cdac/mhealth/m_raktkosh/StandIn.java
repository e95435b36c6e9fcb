package in.cdac.mhealth.m_raktkosh;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import stubs.BloodBankServer;

/** Starts the stand-in server of stubs/ once, on the port that R.string.service_ip names. */
public final class StandIn {

    private static BloodBankServer server;

    private StandIn() {
    }

    public static synchronized BloodBankServer start() throws Exception {
        if (server == null) {
            server = new BloodBankServer("stubs/data.json");
            server.start(BloodBankServer.DEFAULT_PORT);
        }
        return server;
    }

    /** Waits for the task's background work, then runs its onPostExecute on the main looper. */
    public static void finish(AsyncTask<?, ?, ?> task) throws Exception {
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
