// Stand-in for cards.pay:paycardsrecognizer (not served here): the intent for the camera card scanner, an
// activity of the library that does not exist here; a scanner answering it returns a Card in the
// "RESULT_PAYCARDS_CARD" extra.
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

public final class ScanCardIntent {

    public static final String ACTION_SCAN_CARD = "cards.pay.paycardsrecognizer.sdk.SCAN_CARD";

    private ScanCardIntent() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            // The library's builder names its own scanning activity; this one sends a bare action
            // instead.
            return new Intent(ACTION_SCAN_CARD).setPackage(context.getPackageName());
        }
    }
}
