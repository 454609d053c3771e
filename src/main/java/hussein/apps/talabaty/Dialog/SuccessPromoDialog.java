/*
 * A dialog fragment confirming an applied promo code. It shows the optional TITLE, hiding the
 * title view when that argument is absent, and the DESC message. Its one button closes it.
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
 * Tells the user a promo code was applied: the promo's name ("TITLE", optional) and the server's
 * message ("DESC").
 */
public class SuccessPromoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success_promo, container, false);
        TextView titleTextView = view.findViewById(R.id.promoTitleTextView);
        TextView descTextView = view.findViewById(R.id.promoDescTextView);
        Bundle arguments = requireArguments();
        // Hiding the view, rather than setting empty text, removes the title's space from the
        // layout.
        if (arguments.getString("TITLE") != null) {
            titleTextView.setText(arguments.getString("TITLE"));
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        // A missing DESC sets null, which leaves the message view empty.
        descTextView.setText(arguments.getString("DESC"));
        // Closing returns nothing to the caller.
        view.findViewById(R.id.promoOkButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
