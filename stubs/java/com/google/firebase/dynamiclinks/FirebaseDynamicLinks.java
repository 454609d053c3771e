// Stand-in for com.google.firebase:firebase-dynamic-links (not served here): a lookup completes at once with the
// link that the intent carries (its data), as for a link opened in the app, or with no link (a null result) for an
// intent that carries none. Resolving short links needs Firebase's servers, which are not reachable here: a short
// link is handed back as it is.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(intent == null || intent.getData() == null ? null : new PendingDynamicLinkData(intent.getData()));
    }
}
