/*
 * Delivering any message to this handler throws a RuntimeException on the thread of the Looper it
 * was created on.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.os.Handler;
import android.os.Message;

class ErrorHandler extends Handler {
    final BloodBankStockFragment owner;

    ErrorHandler(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
