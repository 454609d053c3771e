/*
 * Lets the user pick an order quantity in fixed steps. onViewCreated reads the unit, the current
 * quantity and the stock from the arguments and sets the upper bound once. The plus and minus
 * buttons then move quantity one step at a time, and every change redraws both the quantity and
 * the price. confirm writes the choice into the previous back stack entry's saved state and
 * closes. unit, quantity and maxQuantity are shared by all these methods and are set only in
 * onViewCreated and by the buttons.
 */
package hussein.apps.talabaty.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.Utils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Quantity picker of the order screen. It steps by the unit's increment between the unit's minimum
 * and the most that may be ordered, and hands the choice back to the screen below it as the
 * "intent_qty" result (QuantityValue, UnitValue, UnitTxt, total).
 */
public class QuantityDialog extends DialogFragment {

    /**
     * 0.## prints at most two decimals and drops trailing zeros, so 2.0 shows as 2 and 1.25 as
     * 1.25.
     */
    private final DecimalFormat df = new DecimalFormat("0.##");
    private TextView quantityTextView, totalTextView;
    private Unit unit;
    private long unitId;
    private String unitName;
    private double quantity, maxQuantity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quantity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // An explicit unitObj takes priority; the product's own unit is used only when unitObj is
        // absent.
        unit = (Unit) args.getSerializable("unitObj");
        Product product = (Product) args.getSerializable("product");
        if (unit == null && product != null)
            unit = product.getUnit();
        // The UNIT and UNIT_NAME arguments override the unit's own id and name. With no unit and
        // neither argument, they fall back to 0 and an empty name.
        unitId = args.getLong("UNIT", unit != null ? unit.getId() : 0);
        unitName = args.getString("UNIT_NAME", unit != null ? unit.getLocalizedName() : "");
        double current = args.getDouble("QUANTITY");
        // Stock left excludes what an order being updated already holds.
        double available = args.getDouble("MAX_QUANTITY") + (args.getBoolean("IS_UPDATE") ? current : 0);
        // The unit's max caps the stock only when it is positive. Example: max 5 and stock 3 on an
        // update with a current quantity of 2 gives min(5, 3 + 2) = 5.
        maxQuantity = unit != null && unit.getMax() > 0 ? Math.min(unit.getMax(), available) : available;
        // A current quantity of zero or less, as when QUANTITY is absent, starts the picker at the
        // minimum.
        quantity = current > 0 ? current : getMin();

        quantityTextView = view.findViewById(R.id.quantityTextView);
        totalTextView = view.findViewById(R.id.totalPriceTextView);
        view.findViewById(R.id.plusTextView).setOnClickListener(v -> increase());
        view.findViewById(R.id.minusTextView).setOnClickListener(v -> decrease());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> confirm());
        showQuantity();
    }

    /**
     * A missing unit, or a minimum that is not positive, gives 1. getStep below follows the same
     * rule.
     */
    private double getMin() {
        return unit != null && unit.getMin() > 0 ? unit.getMin() : 1;
    }

    private double getStep() {
        return unit != null && unit.getInc() > 0 ? unit.getInc() : 1;
    }

    /**
     * A step is never shortened to fit the bound. With quantity 4, step 2 and max 5, the next
     * value 6 is refused and quantity stays at 4 instead of becoming 5.
     */
    private void increase() {
        double next = quantity + getStep();
        if (next > maxQuantity) {
            Toast.makeText(getActivity(), getString(R.string.cant_order_more_than) + " " + getString(R.string.from_product),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        quantity = next;
        showQuantity();
    }

    /**
     * Minus stops at the minimum without a message. With min 1 and step 0.5, quantity goes from
     * 1.5 to 1, and further taps do nothing.
     */
    private void decrease() {
        double previous = quantity - getStep();
        if (previous < getMin())
            return;
        quantity = previous;
        showQuantity();
    }

    private String getTotal() {
        // With no unit or no price the total is 0, so the dialog still opens and shows a total.
        double price = unit != null && unit.getPrice() != null ? unit.getPrice() : 0;
        return String.format("%s %s", Utils.convertDoubleToString(price * quantity, false), getString(R.string.currency));
    }

    private void showQuantity() {
        quantityTextView.setText(String.format(Locale.getDefault(), "%s %s", df.format(quantity), unitName));
        totalTextView.setText(getTotal());
    }

    private void confirm() {
        Intent result = new Intent();
        result.putExtra("QuantityValue", quantity);
        result.putExtra("UnitValue", unitId);
        result.putExtra("UnitTxt", unitName);
        result.putExtra("total", getTotal());
        // The opening screen reads intent_qty from its own SavedStateHandle. When there is no
        // previous entry the choice is dropped, but the dialog still closes.
        NavBackStackEntry previous = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
        if (previous != null)
            previous.getSavedStateHandle().set("intent_qty", result);
        dismiss();
    }
}
