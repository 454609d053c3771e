/*
 * Writes a warning-level log line under the "userLog" tag when the observed lifecycle reaches
 * ON_START and another at ON_STOP; it keeps no state and changes nothing else.
 */
package hussein.apps.talabaty.Utils;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // app moved to foreground
        Log.w("userLog", "app moved to foreground");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // app moved to background
        Log.w("userLog", "app moved to background");

    }


}
