/*
 * Binds and releases the single progress bar of the loading-footer holder. The constructor assigns
 * it by id from the given root view. unbind may run only once; it clears the field and drops the
 * holder reference.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class HomeShopProductAdapter$ItemLoadingHolder_ViewBinding implements Unbinder {
  private HomeShopProductAdapter.ItemLoadingHolder target;

  public HomeShopProductAdapter$ItemLoadingHolder_ViewBinding(
      HomeShopProductAdapter.ItemLoadingHolder target, View source) {
    this.target = target;

    // Throws if the root has no progress_bar view of type ProgressBar.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShopProductAdapter.ItemLoadingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
  }
}
