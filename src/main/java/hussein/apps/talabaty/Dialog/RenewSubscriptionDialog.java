/*
 * A confirmation dialog fragment for renewing a subscription bundle. It shows the bundle's name
 * and months from the serializable "item" argument, and the price from the "DESC" double formatted
 * with the currency. Confirming closes the dialog, then passes the same bundle object to the
 * listener. Cancel only closes it.
 */
package hussein.apps.talabaty.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import hussein.apps.talabaty.Model.UserSubscriptionDTO;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

/**
 * Asks the user to confirm renewing with the chosen bundle ("item"), whose price ("DESC") is taken
 * from the wallet; confirming hands the bundle to the listener.
 */
public class RenewSubscriptionDialog extends DialogFragment {

    /**
     * Null when built with the no-argument constructor, which is the one the system uses to
     * recreate a fragment; confirming then only closes the dialog.
     */
    private final RenewSubscriptionDialogLisntner listener;

    public RenewSubscriptionDialog() {
        this.listener = null;
    }

    public RenewSubscriptionDialog(RenewSubscriptionDialogLisntner listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_renew_subscription, container, false);
        // A missing DESC reads as 0.0, which shows a zero price.
        Bundle arguments = requireArguments();
        UserSubscriptionDTO item = (UserSubscriptionDTO) arguments.getSerializable("item");
        // Without an item, the layout's own bundle text stays, and confirming passes null to the
        // listener.
        if (item != null) {
            ((TextView) view.findViewById(R.id.bundleNameTextView)).setText(getString(R.string.renew_bundle_name,
                    item.getName(), item.getMonths() + " " + getString(R.string.month_s)));
        }
        ((TextView) view.findViewById(R.id.renewDescTextView)).setText(getString(R.string.renew_subscription_desc,
                Utils.convertDoubleToString(arguments.getDouble("DESC"), false) + " " + getString(R.string.currency)));
        view.findViewById(R.id.confirmRenewButton).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the listener can open other
            // screens without this dialog on top.
            dismiss();
            if (listener != null) {
                listener.onConfirm(item);
            }
        });
        view.findViewById(R.id.cancelRenewButton).setOnClickListener(v -> dismiss());
        return view;
    }

    public interface RenewSubscriptionDialogLisntner {
        void onConfirm(UserSubscriptionDTO userSubscriptionDTO);
    }
}
