/*
 * Forwards lifecycle events from a LifecycleOwner to MainFragment, calling its onMoveToBackground
 * only on ON_STOP.
 */
package hussein.apps.talabaty.Fragments;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainFragment_LifecycleAdapter implements GeneratedAdapter {
    final MainFragment mReceiver;

    MainFragment_LifecycleAdapter(MainFragment receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here listens for every event, so the catch-all pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is given, it must approve the call first, so the method is not run
            // twice during one event dispatch.
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
        }
    }
}
