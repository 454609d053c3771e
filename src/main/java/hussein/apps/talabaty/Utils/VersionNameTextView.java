/*
 * Shows a text view whose text is set once, at construction, to the app's installed version name,
 * prefixed by a localized label. The text also gains a debug marker when the application session
 * reports a test account. Each constructor builds the view and then calls init, which stores the
 * context that getInstalledVersion uses for the package and resource lookups.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;

public class VersionNameTextView extends AppCompatTextView {
    private Context context;

    public VersionNameTextView(Context context) {
        super(context);
        init(context);
    }

    public VersionNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The view is built with the first context, while the version lookup uses the third argument.
     */
    public VersionNameTextView(Context context, AttributeSet attrs, Context context1) {
        super(context, attrs);
        init(context1);

    }

    public VersionNameTextView(Context context, AttributeSet attrs, int defStyleAttr, Context context2) {
        super(context, attrs, defStyleAttr);
        init(context2);
    }


    public void init(Context mContext) {
        this.context = mContext;
        // The text is not refreshed afterwards, so a later change to the test-account flag is not
        // shown until a new view is created.
        this.setText(getInstalledVersion());
    }


    public CharSequence getInstalledVersion() {
        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for basic package information only, which includes versionName.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String isTest = "";
            if (GaldaLorApp.getInstance().getSession().getIsTestAccount()) {
                isTest = " - debug";
            }
            // For example, a label resolving to Version, a versionName of 2.3 and a test account
            // give the text Version 2.3 - debug.
            return context.getResources().getString(R.string.version_name) + " " + pInfo.versionName + isTest;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after the package lookup fails, leaving the view's text empty.
        return "";
    }
}
