// Stand-in for com.yarolegovich:lovely-dialog (not served here): a dialog with up to two buttons; a tap calls
// the button's listener, if it has one, and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    public enum ButtonLayout { HORIZONTAL, VERTICAL }

    private final Button positiveButton;
    private final Button negativeButton;

    public LovelyStandardDialog(Context context) {
        this(context, ButtonLayout.VERTICAL);
    }

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        super(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(buttonLayout == ButtonLayout.HORIZONTAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), dp(8), dp(8), dp(8));
        negativeButton = addButton(buttons);
        positiveButton = addButton(buttons);
        addBody(buttons);
    }

    private Button addButton(LinearLayout buttons) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        buttons.addView(button);
        return button;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        positiveButton.setTextColor(color);
        negativeButton.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setPositiveButton(context.getString(textRes), listener);
    }

    public LovelyStandardDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    private LovelyStandardDialog setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }
}
