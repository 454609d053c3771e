/*
 * Asks whether a change to a repeated order applies to the original order or only to this one
 * date, then reports the choice. The arguments may carry "fullScreen", the Order under "item", and
 * a date string for the radio label. The radio group keeps editOriginal current. Confirm passes
 * editOriginal and the order to the listener, then dismisses the dialog.
 */
package hussein.apps.talabaty.Fragments.Orders;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;

import hussein.apps.talabaty.ModelApi.orders.Order;
import hussein.apps.talabaty.R;

public class RepeatedOrderDialog extends DialogFragment {
    RadioGroup radioGroup;

    RadioButton rEditThisOrderOnly;
    TextView btnConfirm, btnCancel;

    /**
     * Starts true, so confirming without touching the radio group reports that the original order
     * should be edited.
     */
    boolean editOriginal = true;
    Order order;
    String formmatedDate;
    RepeatedOrderDialogListner repeatedOrderDialogListner;

    /**
     * Implemented by the caller to receive the user's choice together with the order it applies
     * to.
     */
    interface RepeatedOrderDialogListner {
        void onRepeatedResult(boolean editOriginal, Order order);
    }


    /**
     * The listener lives only in this field, so a dialog rebuilt by the system through the
     * no-argument constructor has none, and confirm then only closes it.
     */
    public RepeatedOrderDialog(RepeatedOrderDialogListner repeatedOrderDialogListner) {
        this.repeatedOrderDialogListner = repeatedOrderDialogListner;
    }

    public RepeatedOrderDialog() {
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the "fullScreen" key, the dialog keeps the default style.
        boolean fullScreen = false;
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen");
        }
        if (fullScreen) {
            // setStyle has to run here in onCreate, before onCreateDialog builds the dialog, or
            // the theme is not applied.
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The transparent window background and full-size window let the inflated layout draw its
        // own frame across the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_repeated_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the dialog is shown; if "item" is absent, order and
        // formmatedDate stay null.
        if (getArguments().containsKey("item")) {
            order = (Order) getArguments().getSerializable("item");
            formmatedDate = getArguments().getString("formmatedDate");
        }

        initViews(view);
    }


    private void initViews(@NonNull @NotNull View view) {
        radioGroup = view.findViewById(R.id.radioGroup);
        rEditThisOrderOnly = view.findViewById(R.id.rEditThisOrderOnly);

        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        // The label is the resource text, a space, and the date, e.g. "<text> <date>".
        String s = getResources().getString(R.string.change_quantity_only_for) + " " + formmatedDate;
        rEditThisOrderOnly.setText(s);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeatedOrderDialogListner != null)
                    repeatedOrderDialogListner.onRepeatedResult(editOriginal, order);
                dismiss();
            }
        });

        // default is placed before the rEditThisOrderOnly case and falls into it, so any id other
        // than rEditOriginal, including -1 when the group is cleared, sets editOriginal to false.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rEditOriginal:
                    editOriginal = true;
                    break;
                default:
                case R.id.rEditThisOrderOnly:
                    editOriginal = false;
                    break;
            }
        });

    }
}
