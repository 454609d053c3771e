/*
 * Passes lifecycle events to ProductsAdapter, where only ON_STOP acts, by calling
 * onMoveToBackground. Calls made for the any-event pass return at once. When a logger is given,
 * the call runs only if the logger approves it.
 */
package hussein.apps.talabaty.Adapter.shop;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * The lifecycle adapter class for {@link ProductsAdapter}.
 */
public class ProductsAdapter_LifecycleAdapter implements GeneratedAdapter {

    final ProductsAdapter mReceiver;

    ProductsAdapter_LifecycleAdapter(ProductsAdapter receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
        }
    }
}
