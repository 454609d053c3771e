/*
 * Forwards only resume and pause to Adjust. The other callbacks stay empty and exist because the
 * interface requires them. Every activity reports through this one object, so moving between
 * screens is a pause of the old activity followed by a resume of the new one.
 */
package hussein.apps.talabaty.analytics.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Tells Adjust when an activity of the app comes to the front or leaves it, so Adjust can measure
 * the sessions; registered once by GaldaLorApp.
 */
public class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
