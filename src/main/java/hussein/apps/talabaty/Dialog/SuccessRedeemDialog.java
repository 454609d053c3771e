/*
 * A dialog fragment confirming redeemed points, with two buttons: continue shopping or done. Each
 * button dismisses the dialog first, then calls the matching listener method. Without a listener
 * the buttons only close the dialog.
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
 * Confirms redeemed points ("DESC") and lets the user go on shopping or finish; the choice goes to
 * the listener after the dialog closes.
 */
public class SuccessRedeemDialog extends DialogFragment {

    /**
     * Null when the no-argument constructor is used, which is also the case when the system
     * recreates the fragment; then the buttons just close it.
     */
    private final SuccessRedeemDialogLisntner listener;

    public SuccessRedeemDialog() {
        this.listener = null;
    }

    public SuccessRedeemDialog(SuccessRedeemDialogLisntner listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success_redeem, container, false);
        TextView descTextView = view.findViewById(R.id.redeemDescTextView);
        // The caller puts DESC only when it has an item; without it the layout's text stays.
        if (getArguments() != null && getArguments().getString("DESC") != null) {
            descTextView.setText(getArguments().getString("DESC"));
        }
        view.findViewById(R.id.continueShoppingButton).setOnClickListener(v -> {
            // The dismiss comes before the callback, so the listener acts with this dialog already
            // on its way out.
            dismiss();
            if (listener != null) {
                listener.onContinueShopping();
            }
        });
        view.findViewById(R.id.redeemDoneButton).setOnClickListener(v -> {
            // The done button follows the same order, so both choices leave the screen in the same
            // state.
            dismiss();
            if (listener != null) {
                listener.onDone();
            }
        });
        return view;
    }

    public interface SuccessRedeemDialogLisntner {
        void onContinueShopping();

        void onDone();
    }
}
