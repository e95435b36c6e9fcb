/*
 * Handler that throws a RuntimeException for every message it receives, on the thread of its
 * looper.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.os.Handler;
import android.os.Message;

class CrashHandler extends Handler {

    final StockWithCountActivity activity;

    CrashHandler(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }

}
