/*
 * Forwards SMS Retriever consent broadcasts to one listener. A success status hands over the
 * consent intent taken from the extras, and any other status reports failure. Broadcasts with
 * another action, with no extras, or arriving while no listener is set are ignored.
 */
package hussein.apps.talabaty.braodcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast: on success the listener gets the consent intent to
 * start, which asks the user to share the message; a timeout reports failure.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Public and set by the owner before it registers the receiver; while it is null every
     * broadcast is dropped.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null
                || smsBroadcastReceiverListener == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status is treated like a timeout and goes to onFailure.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            smsBroadcastReceiverListener.onSuccess(extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT));
        } else {
            smsBroadcastReceiverListener.onFailure();
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}
