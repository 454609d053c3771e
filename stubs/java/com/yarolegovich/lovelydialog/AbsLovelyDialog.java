// Stand-in for com.yarolegovich:lovely-dialog (not served here): the part shared by the standard, choice and
// custom dialogs. A coloured top with an icon, a title, a message and a body, on an android.app.Dialog.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {

    public interface ViewConfigurator<V extends View> {
        void configureView(V view);
    }

    protected final Context context;
    protected final Dialog dialog;
    private final LinearLayout root;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;

    protected AbsLovelyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(context);
        iconView.setPadding(0, dp(16), 0, dp(16));
        iconView.setVisibility(View.GONE);
        root.addView(iconView, fullWidth());
        titleView = addText(18);
        messageView = addText(15);
        dialog.setContentView(root);
    }

    private TextView addText(int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(24), dp(12), dp(24), 0);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    /** Subclasses put their buttons, list or custom view under the message. */
    protected void addBody(View body) {
        root.addView(body, fullWidth());
    }

    private static LinearLayout.LayoutParams fullWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTopColorRes(int colorRes) {
        iconView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        iconView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public T setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T configureTitleView(ViewConfigurator<TextView> configurator) {
        configurator.configureView(titleView);
        return self();
    }

    public T configureMessageView(ViewConfigurator<TextView> configurator) {
        configurator.configureView(messageView);
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
