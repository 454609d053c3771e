/*
 * Relays lifecycle events from an owner to a HomeShopProductAdapter: only ON_STOP has an effect,
 * and it calls the adapter's onMoveToBackground. Every other event, and the pass made for any
 * event, returns without doing anything.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeShopProductAdapter_LifecycleAdapter implements GeneratedAdapter {

    final HomeShopProductAdapter mReceiver;

    HomeShopProductAdapter_LifecycleAdapter(HomeShopProductAdapter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event
            event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The pass made for any event does nothing here, so only the specific ON_STOP pass below
        // can reach the receiver.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is supplied, the call runs only if the logger approves this method
            // name with call type 1. This stops the same method from running twice for one event;
            // with no logger it always runs.
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}
