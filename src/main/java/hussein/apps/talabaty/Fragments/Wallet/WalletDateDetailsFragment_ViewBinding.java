/*
 * ButterKnife binding for WalletDateDetailsFragment. The constructor looks up each required view
 * in the source view, casts it, assigns it to the fragment's field, and wires the try-again button
 * to tryAgainButtonClick. unbind undoes this by clearing the fields and the button listener, and
 * it may run only once.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class WalletDateDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private WalletDateDetailsFragment target;
    /**
     * Keeps the try-again button so unbind can remove its listener.
     */
    private View view7f0a04ee;

    @UiThread
    public WalletDateDetailsFragment_ViewBinding(final WalletDateDetailsFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType fails when the id is missing from the layout or has a different
        // view type.
        target.walletDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletDetailsRecyclerView, "field 'walletDetailsRecyclerView'", RecyclerView.class);
        target.dateHeaderTextView = Utils.findRequiredViewAsType(source, R.id.dateHeaderTextView, "field 'dateHeaderTextView'", TextView.class);
        target.walletDetailsTotalTextView = Utils.findRequiredViewAsType(source, R.id.walletDetailsTotalTextView, "field 'walletDetailsTotalTextView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.dateAndRateLayout = Utils.findRequiredViewAsType(source, R.id.dateAndRateLayout, "field 'dateAndRateLayout'", LinearLayout.class);
        target.internetConnectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.internetConnectionErrorLayout, "field 'internetConnectionErrorLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.linContainer = Utils.findRequiredViewAsType(source, R.id.linContainer, "field 'linContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'tryAgainButtonClick'");
        this.view7f0a04ee = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so the
        // request is not queued twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryAgainButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletDateDetailsFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.walletDetailsRecyclerView = null;
        target.dateHeaderTextView = null;
        target.walletDetailsTotalTextView = null;
        target.ratingBar = null;
        target.dateAndRateLayout = null;
        target.internetConnectionErrorLayout = null;
        target.progressBar = null;
        target.linContainer = null;
        // Removing the listener stops the button from keeping a reference to the fragment.
        this.view7f0a04ee.setOnClickListener((View.OnClickListener) null);
        this.view7f0a04ee = null;
    }
}
