package hussein.apps.talabaty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The screen CustomActivityOnCrash opens after a crash (set up in GaldaLorApp): it says that an
 * error occurred, shows its details when the config asks for them, and restarts the app at the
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

        TextView errorDetailsTextView = findViewById(R.id.errorDetailsTextView);
        if (config.isShowErrorDetails()) {
            errorDetailsTextView.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
        } else {
            errorDetailsTextView.setVisibility(View.GONE);
        }

        Button restartButton = findViewById(R.id.restartButton);
        restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(this, config));
    }
}
