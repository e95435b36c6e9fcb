/*
 * Handler whose handleMessage throws a RuntimeException with no message for every message it
 * receives.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.os.Handler;
import android.os.Message;

class FailingHandler extends Handler {
    final BloodBankFragment owner;

    FailingHandler(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
