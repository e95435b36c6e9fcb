package in.cdac.mhealth.m_raktkosh;

import android.os.Handler;
import android.os.Message;

/**
 * Any message delivered here throws on this handler's looper thread.
 */
class CrashHandler extends Handler {

    final NearbyBloodBankFragment form;

    CrashHandler(NearbyBloodBankFragment form) {
        this.form = form;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
