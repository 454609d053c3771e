/*
 * Connects SearchProductsFragment's six view fields to the views of its inflated layout and later
 * disconnects them. The constructor finds each view by id, checks its type and assigns it to the
 * matching field. unbind forgets the target, then nulls those fields so the fragment keeps no
 * views once its layout is gone. A second unbind throws IllegalStateException.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.StatefulRecyclerView;

public class SearchProductsFragment_ViewBinding implements Unbinder {
  private SearchProductsFragment target;

  @UiThread
  public SearchProductsFragment_ViewBinding(SearchProductsFragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.searchProductEditText = Utils.findRequiredViewAsType(source, R.id.searchProductEditText, "field 'searchProductEditText'", AppCompatEditText.class);
    target.clearSearchQueryImageView = Utils.findRequiredViewAsType(source, R.id.clearSearchQueryImageView, "field 'clearSearchQueryImageView'", ImageView.class);
    // The recyclerView id must resolve to a StatefulRecyclerView, not a plain RecyclerView, or the
    // lookup throws an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", StatefulRecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loader'", ProgressBar.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the null check rejects any later call.
    this.target = null;

    target.mainLayout = null;
    target.searchProductEditText = null;
    target.clearSearchQueryImageView = null;
    target.recyclerView = null;
    target.loader = null;
    target.mViewFlipper = null;
  }
}
