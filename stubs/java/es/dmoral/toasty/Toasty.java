// Stand-in for GrenderG's Toasty (es.dmoral:toasty, not served here): a success toast is a plain Toast with a
// check mark before the text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, "\u2713 " + message, duration);
    }
}
