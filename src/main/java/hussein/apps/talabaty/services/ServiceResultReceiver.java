/*
 * A ResultReceiver that forwards each result to a listener attached later through setReceiver;
 * setting null detaches it, so later results are ignored.
 */
package hussein.apps.talabaty.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries the result of a log-upload job back to whoever enqueued it, on the thread of the given
 * Handler. A result that arrives before setReceiver is dropped.
 */
public class ServiceResultReceiver extends ResultReceiver {

    private Receiver mReceiver;

    public ServiceResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Checked on every result, so clearing the receiver stops delivery without any
        // unregistering.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
