/*
 * Every entry point reads the language from a newly built Session and passes it to setLocale.
 * setLocale sets the JVM default locale and rewrites the context's resource configuration. The
 * two-argument onAttach covers the first launch, when no language is stored yet. Each call builds
 * a new Session proxy over the default shared preferences, so this class keeps no state.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.cocosw.favor.FavorAdapter;

import hussein.apps.talabaty.Model.Session;

import java.util.Locale;

/**
 * Applies the app language kept in the Session ("en" or "ar") to a context and its resources, so
 * the language chosen in the app wins over the device language.
 */
public class LocaleManager {

    public static Context onAttach(Context context) {
        // Returns the same context it was given, now with the stored language applied.
        return setLocale(context, session(context).getLanguage());
    }

    /**
     * Used by the Application before its own session exists. On the first launch nothing is
     * stored yet, so the given default (the device language) is used; afterwards the stored one.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        Session session = session(context);
        return setLocale(context, session.isFirstTimeLaunch() ? defaultLanguage : session.getLanguage());
    }

    /**
     * Re-applies the stored language to the resources already in use, e.g. after the system
     * changed the configuration.
     */
    public static void updateResources(Context context) {
        setLocale(context, session(context).getLanguage());
    }

    /**
     * Applies the language to the context's own resources and returns that context, so a wrapper
     * the caller hands in (HomeActivity's ViewPump wrapper for the fonts) stays the attached one.
     */
    private static Context setLocale(Context context, String language) {
        Resources resources = context.getResources();
        // Copies the current configuration so only the locale changes; density and every other
        // setting stay as they were.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(defaultLocale(language));
        // Changes these resources in place, which is why setLocale can return the same context
        // instead of a new one.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    private static Locale defaultLocale(String language) {
        // Takes a bare language code, so "ar" gives a locale with no country; a null language
        // makes the constructor throw.
        Locale locale = new Locale(language);
        // Also changes Locale.getDefault() for the whole process, so default date and number
        // formatting follow the app language.
        Locale.setDefault(locale);
        return locale;
    }

    /**
     * Built on the default preferences of the given context rather than GaldaLorApp.getSession(),
     * which does not exist yet while the Application attaches its base context. Both read the
     * same preferences file.
     */
    private static Session session(Context context) {
        return new FavorAdapter.Builder(PreferenceManager.getDefaultSharedPreferences(context)).build().create(Session.class);
    }
}
