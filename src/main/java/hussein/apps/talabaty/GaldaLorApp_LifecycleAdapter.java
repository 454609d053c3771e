package hussein.apps.talabaty;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Sends process lifecycle events to the annotated methods of GaldaLorApp.
 */
public class GaldaLorApp_LifecycleAdapter implements GeneratedAdapter {
  final GaldaLorApp mReceiver;

  GaldaLorApp_LifecycleAdapter(GaldaLorApp receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // GaldaLorApp declares no ON_ANY methods, so calls of that kind return at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // The logger, when one is present, stops the same method being called twice for a single
      // event; with no logger the call always goes ahead.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
      }
      return;
    }
  }
}
