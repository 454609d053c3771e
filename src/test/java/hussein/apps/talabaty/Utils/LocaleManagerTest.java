/*
 * Checks that LocaleManager.onAttach returns a context whose first configured locale follows the
 * passed device language only while the session marks a first launch, and follows the language
 * stored in the session after that. The session is built over the app's default shared
 * preferences, so values set in one step are still there for the next call.
 */
package hussein.apps.talabaty.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cocosw.favor.FavorAdapter;

import hussein.apps.talabaty.Model.Session;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Session session = new FavorAdapter.Builder(PreferenceManager.getDefaultSharedPreferences(context)).build().create(Session.class);

    /**
     * The default locale is captured when the test object is built and put back after each test,
     * so a default changed during a test does not carry into later ones.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreDefaultLocale() {
        Locale.setDefault(deviceLocale);
    }

    private static String language(Context context) {
        // The language of the first locale in the returned context's configuration is where
        // onAttach's choice shows.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void deviceLanguageOnFirstLaunchOnlyThenTheStoredOne() {
        session.setFirstTimeLaunch(true);
        session.setLanguage("en");
        assertEquals("ar", language(LocaleManager.onAttach(context, "ar")));

        session.setFirstTimeLaunch(false);
        // With the first-launch flag cleared, the "ar" argument is ignored and the stored "en"
        // wins.
        assertEquals("en", language(LocaleManager.onAttach(context, "ar")));
        session.setLanguage("ar");
        assertEquals("ar", language(LocaleManager.onAttach(context)));
    }
}
