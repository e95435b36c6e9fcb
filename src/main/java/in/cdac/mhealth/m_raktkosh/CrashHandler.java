/*
 * Handler that throws an unchecked RuntimeException for every message it receives, on its looper's
 * thread.
 */
package in.cdac.mhealth.m_raktkosh;

import android.os.Handler;
import android.os.Message;

class CrashHandler extends Handler {

    final NearbyBloodBankFragment owner;

    CrashHandler(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
