/*
 * Fills a bottom sheet from three fragment arguments: a title, a help text and a flag for the card
 * picture. newInstance writes them under fixed keys and onCreateView reads them back under the
 * same keys, so the two lists of keys must stay in step. The values live in the arguments rather
 * than in fields because the framework restores arguments when it recreates the fragment.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hussein.apps.talabaty.R;

/**
 * Explains a card field (expiry date or CVV); with imageToShow it also shows where the field is
 * printed on a card.
 */
public class PaymentInfoBottomSheet extends BottomSheetDialogFragment {

    /**
     * Build the sheet through this factory and not the constructor: onCreateView calls
     * requireArguments, which throws when no arguments were set.
     */
    public static PaymentInfoBottomSheet newInstance(String title, String helpText, boolean imageToShow) {
        PaymentInfoBottomSheet bottomSheet = new PaymentInfoBottomSheet();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("help_text", helpText);
        args.putBoolean("image_to_show", imageToShow);
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_info, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.paymentInfoTitleTextView)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.paymentInfoHelpTextView)).setText(args.getString("help_text"));
        // A false flag makes the picture GONE, so it takes up no space and the help text sits
        // directly under the title.
        view.findViewById(R.id.paymentInfoImageView).setVisibility(args.getBoolean("image_to_show") ? View.VISIBLE : View.GONE);
        // The close button only dismisses; nothing is handed back to the screen that opened the
        // sheet.
        view.findViewById(R.id.paymentInfoCloseButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
