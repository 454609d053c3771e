/*
 * A dialog fragment that shows a refused promo code's message, taken from the required DESC
 * argument, with a single button that closes it; requireArguments throws if the caller set no
 * arguments.
 */
package hussein.apps.talabaty.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import hussein.apps.talabaty.R;

/**
 * Shows why a promo code was refused ("DESC", the server's message); closing it leaves the code
 * in the field to correct.
 */
public class FailedPromoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the transparent theme leaves the inflated layout to draw the whole
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_failed_promo, container, false);
        ((TextView) view.findViewById(R.id.promoDescTextView)).setText(requireArguments().getString("DESC"));
        // Closing reports nothing back, so the caller keeps its own state untouched.
        view.findViewById(R.id.promoTryAgainButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
