/*
 * Fills the annotated view fields of a RelatedProductsAdapter.ViewHolder by looking up their ids
 * in the row view, and clears them again in unbind.
 */
package hussein.apps.talabaty.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class RelatedProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedProductsAdapter.ViewHolder target;

  @UiThread
  public RelatedProductsAdapter$ViewHolder_ViewBinding(RelatedProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view has another type;
    // the quoted field name is used in that error message.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProductsAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productName = null;
    target.productPrice = null;
  }
}
