/*
 * Checks that VolleySingleton.errorMessageStringResource turns a Volley error into the text of one
 * of the two resources it is given. A NoConnectionError gets the first one, while a timeout or an
 * auth failure gets the second. The expected values are resolved strings, so the method must
 * return text rather than an id.
 */
package hussein.apps.talabaty.Utils.volley;

import static org.junit.Assert.assertEquals;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = GaldaLorApp.class)
public class VolleySingletonTest {

    @Test
    public void onlyNetworkErrorsGetTheNoConnectionText() {
        String noConnection = RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection);
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_error);
        assertEquals(noConnection, VolleySingleton.errorMessageStringResource(new NoConnectionError(), R.string.no_internet_connection, R.string.server_error));
        // A TimeoutError counts as a server error here, so only a missing connection yields the
        // no-internet text.
        assertEquals(server, VolleySingleton.errorMessageStringResource(new TimeoutError(), R.string.no_internet_connection, R.string.server_error));
        assertEquals(server, VolleySingleton.errorMessageStringResource(new AuthFailureError(), R.string.no_internet_connection, R.string.server_error));
    }
}
