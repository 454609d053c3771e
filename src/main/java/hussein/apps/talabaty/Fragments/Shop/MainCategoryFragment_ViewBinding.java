/*
 * Binds MainCategoryFragment's annotated view fields and its retry click handler from a root view,
 * and clears them again in unbind. Each required lookup throws if the id is missing or the view
 * has the wrong type, and the message names the field or method. The retry button is kept so that
 * its listener can be removed.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class MainCategoryFragment_ViewBinding implements Unbinder {
  private MainCategoryFragment target;

  /**
   * Holds the retry button so unbind can detach its listener.
   */
  private View view7f0a04ee;

  @UiThread
  public MainCategoryFragment_ViewBinding(final MainCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.EmptyProductsImageView = Utils.findRequiredViewAsType(source, R.id.EmptyProductsImageView, "field 'EmptyProductsImageView'", ImageView.class);
    target.internetConnectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.internetConnectionErrorLayout, "field 'internetConnectionErrorLayout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'tryAgainButtonClick'");
    view7f0a04ee = view;
    // ButterKnife's debouncing listener ignores clicks in quick succession, so a burst of taps
    // sends one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainCategoryFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.EmptyProductsImageView = null;
    target.internetConnectionErrorLayout = null;
    target.progress_bar = null;

    view7f0a04ee.setOnClickListener(null);
    view7f0a04ee = null;
  }
}
