/*
 * Connects a SubSubCategoryFragment's view fields to views found under the given root, and sends
 * taps on the try-again button to its tryAgainButtonClick method; unbind undoes all of this and
 * may run only once.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class SubSubCategoryFragment_ViewBinding implements Unbinder {
  private SubSubCategoryFragment target;

  /**
   * Keeps the try-again button so that unbind can detach its click listener.
   */
  private View view2131362705;

  public SubSubCategoryFragment_ViewBinding(final SubSubCategoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view has another type, so the
    // layout must contain all three views and the button.
    target.EmptyProductsImageView = Utils.findRequiredViewAsType(source, R.id.EmptyProductsImageView, "field 'EmptyProductsImageView'", ImageView.class);
    target.internetConnectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.internetConnectionErrorLayout, "field 'internetConnectionErrorLayout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'tryAgainButtonClick'");
    view2131362705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubSubCategoryFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EmptyProductsImageView = null;
    target.internetConnectionErrorLayout = null;
    target.progress_bar = null;

    // Clearing the listener removes the anonymous listener's reference to the fragment.
    view2131362705.setOnClickListener(null);
    view2131362705 = null;
  }
}
