/*
 * Reads the crash config from the intent before inflating anything, so a launch without a config
 * finishes with no layout. With a config, the restart button restarts through that same config,
 * and the details button either opens a dialog or is hidden.
 */
package hussein.apps.talabaty;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The screen CustomActivityOnCrash opens after a crash (set up in GaldaLorApp): it says that an
 * error occurred, offers its details when the config asks for them, and restarts the app at the
 * config's restart activity.
 */
public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Opened without a crash: there is nothing to show or restart.
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_custom_error);

        // The config read above is captured here, so the restart uses the settings of this crash.
        findViewById(R.id.restartButton).setOnClickListener(v -> CustomActivityOnCrash.restartApplication(this, config));

        View detailsButton = findViewById(R.id.detailsButton);
        if (config.isShowErrorDetails()) {
            // The details text is read from the intent only when the button is pressed.
            detailsButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle(R.string.error_details)
                    .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
                    .setPositiveButton(android.R.string.ok, null)
                    .show());
        } else {
            detailsButton.setVisibility(View.GONE);
        }
    }
}
