/*
 * Connects FavoriteFragment's bound fields to views in its inflated layout and sends
 * tryAgainButton clicks to tryAgainButtonClick through a debouncing listener. unbind clears those
 * fields and the click listener and may run only once.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Holds the try-again button so unbind can detach its click listener.
   */
  private View view2131363054;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the view is missing or is
    // not of the expected type.
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rvFavorites, "field 'rvFavorites'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'tryAgainButtonClick'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    view2131363054 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a burst of taps
    // starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnContactUs = Utils.findRequiredViewAsType(source, R.id.btnContactUs, "field 'btnContactUs'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorites = null;
    target.tryAgainButton = null;
    target.mViewFlipper = null;
    target.progressBar = null;
    target.btnContactUs = null;

    view2131363054.setOnClickListener(null);
    view2131363054 = null;
  }
}
