/*
 * Hands the profile screens a repository. The shared instance is created on the first getInstance
 * call and returned on later calls.
 */
package hussein.apps.talabaty.Dialog.profiles.di;

import android.app.Activity;

import hussein.apps.talabaty.Dialog.profiles.ProfileRepository;

public class Injection {

    private static Injection injection;

    public static Injection getInstance() {
        if (injection == null) {
            synchronized (Injection.class) {
                injection = new Injection();
            }
        }
        return injection;
    }

    /**
     * A new repository bound to the given Activity on every call; nothing is cached here.
     */
    public ProfileRepository provideProfileRepository(Activity activity) {
        // The repository is handed the Activity it serves, so callers pass their own Activity each
        // time.
        return new ProfileRepository(activity);
    }
}
